/*
 * Robolectric tests that drive the SDK's phone login screen against the stub AccountServer. Most
 * tests open the login activity through the host's helpers and act on its views. They then check
 * the outcome in three places: the recorded events list, the server's account records and the
 * activity's finishing state. Asynchronous results are polled with await before asserting. The
 * multi-account case follows the login activity into the account-list activity it starts.
 */
package com.talvirio.center.sdk.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.mvp.ui.activity.login.MobileAccountListActivity;
import com.talvirio.center.sdk.mvp.ui.activity.login.MobileLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class TomatoLoginTest extends SdkTestHost {

    @Test
    public void smsCodeLogsIn() {
        MobileLoginActivity login = openTomatoLogin();
        smsLogin(login, "13600000001");
        // The login result arrives asynchronously, so the test polls until an event is recorded;
        // asserting straight away would race the login.
        await(() -> !events.isEmpty());

        AccountServer.Account account = server.findAccount("13600000001");
        // The whole events list must read exactly one success entry carrying the server account's
        // xyid, so an extra event such as a cancel fails the test.
        assertEquals("[success " + account.xyid + "]", events.toString());
        assertEquals(account.token, user.getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerLogsTheNewAccountIn() {
        registerOnTomato("tomato01", "secret01");

        // Registration is checked only on the server side: the stored password must equal the one
        // typed.
        assertEquals("secret01", server.findAccount("tomato01").password);
    }

    @Test
    public void phoneWithSeveralAccountsOpensTheAccountList() {
        registerOnTomato("tomato02", "secret02");
        registerOnTomato("tomato03", "secret03");
        // Both accounts are given the same phone after registering, so an SMS login with that
        // number matches two accounts.
        server.findAccount("tomato02").mobile = "13600000002";
        server.findAccount("tomato03").mobile = "13600000002";

        MobileLoginActivity login = openTomatoLogin();
        smsLogin(login, "13600000002");
        // Waits until the login activity has started another activity, which here must be the
        // account list rather than a direct login.
        await(() -> shadowNext(login));
        MobileAccountListActivity list = next(login);
        // After the login screen is destroyed, DataCenter must still report the list as its proxy
        // activity.
        login.onDestroy();
        assertEquals(list, DataCenter.getInstance().getProxyActivity());
        ListView rows = view(list, "lv_mobile_account_list");
        assertEquals(2, rows.getAdapter().getCount());
        // Adapter order is not assumed: the row whose item text mentions tomato03 is picked,
        // giving index 0 or 1.
        int row = rows.getAdapter().getItem(0).toString().contains("tomato03") ? 0 : 1;
        // Selecting the row before pressing login decides which of the two accounts logs in.
        rows.performItemClick(null, row, row);
        click(list, "btn_mobile_account_list_login");
        await(() -> !events.isEmpty());

        assertEquals("[success " + server.findAccount("tomato03").xyid + "]", events.toString());
    }

    /**
     * True once the activity has started any other activity; peek leaves the intent queued, so a
     * later read can still take it.
     */
    private static boolean shadowNext(Activity from) {
        return org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null;
    }

    @Test
    public void invalidPhoneIsRefusedWithItsMessage() {
        MobileLoginActivity login = openTomatoLogin();
        // Five digits is too short for a phone number, so the code request must be refused.
        type(login, "et_mobile_login_phone_number", "12345");
        View codeField = view(login, "et_mobile_login_verification_code");
        // The code button sits inside the composite verification-code field, so it is looked up by
        // resource name within that view.
        codeField.findViewById(login.getResources().getIdentifier("btn_global_verification_code", "id",
                login.getPackageName())).performClick();

        View phoneField = view(login, "et_mobile_login_phone_number");
        // The error label likewise sits inside the phone field's own layout and must become
        // visible with the expected text.
        android.widget.TextView error = phoneField.findViewById(login.getResources().getIdentifier("tv_global_error_message", "id",
                login.getPackageName()));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().contains("请输入正确的手机号"));
    }

    @Test
    public void backKeyOnTheLoginScreenReportsCancel() {
        MobileLoginActivity login = openTomatoLogin();
        // Backing out must finish the screen and record only a cancel.
        login.onBackPressed();

        assertTrue(login.isFinishing());
        assertEquals("[cancel]", events.toString());
    }
}
