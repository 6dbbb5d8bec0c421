/*
 * Tests the activity-based login flow, where each screen is its own Activity. MobileLoginActivity
 * leads to the saved-account list or the password page, and from there to forgotten password,
 * guest play, phone binding and the welcome banner. Tests move between screens with next(), which
 * hands over the activity the previous one started. They wait on events, toasts, dialogs or server
 * paths because replies arrive asynchronously. Accounts live on the stub AccountServer and in
 * AccountCacheUtil, and a test may alter a server record to create a case such as a token issued
 * elsewhere.
 */
package com.talvirio.center.sdk.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.center.sdk.mvp.ui.activity.center.PhoneManageActivity;
import com.talvirio.center.sdk.mvp.ui.activity.login.AccountListActivity;
import com.talvirio.center.sdk.mvp.ui.activity.login.AccountLoginActivity;
import com.talvirio.center.sdk.mvp.ui.activity.login.ForgetPasswordActivity;
import com.talvirio.center.sdk.mvp.ui.activity.login.MobileLoginActivity;
import com.talvirio.center.sdk.mvp.ui.common.WelcomeActivity;
import com.talvirio.center.sdk.utils.AccountCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class TomatoAccountTest extends SdkTestHost {

    /** "Account login" opens the password page, through the saved-account list when there is one. */
    private AccountLoginActivity openPasswordPage() {
        MobileLoginActivity login = openTomatoLogin();
        click(login, "btn_mobile_login_account_login");
        Activity page = next(login);
        // The cast at the end fails the test if either route lands anywhere but the password page.
        if (page instanceof AccountListActivity) {
            click(page, "btn_account_list_account_login");
            page = next(page);
        }
        return (AccountLoginActivity) page;
    }

    /**
     * Acts on whichever dialog Robolectric recorded last, so it must be called only after the
     * expected dialog has appeared.
     */
    private static void clickDialog(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, idName);
    }

    /** Waits for the guest tip; the loading dialog of the guest registration shows before it. */
    private void awaitGuestTip() {
        // The dialog count and the confirm-button check keep the wait from ending while the
        // loading dialog is the latest one.
        await(() -> server.requestedPaths().contains("/ucenter/reg/random") && ShadowDialog.getShownDialogs().size() >= 2
                && ShadowDialog.getLatestDialog().isShowing() && view(ShadowDialog.getLatestDialog(), "xt_love_id_button_confirm") != null);
    }

    @Test
    public void passwordLoginLogsInAndClosesTheScreens() {
        registerOnTomato("tomato11", "secret11");
        AccountLoginActivity page = openPasswordPage();
        type(page, "et_login_account", "tomato11");
        type(page, "et_login_password", "secret11");
        // Every login in this file ticks cb_base_agreement before pressing its button.
        click(page, "cb_base_agreement");
        click(page, "btn_account_login");
        await(() -> !events.isEmpty());

        assertEquals("[success " + server.findAccount("tomato11").xyid + "]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void savedAccountLogsInWithItsTokenAndClosesTheScreens() {
        registerOnTomato("tomato12", "secret12");
        MobileLoginActivity login = openTomatoLogin();
        click(login, "btn_mobile_login_account_login");
        AccountListActivity list = next(login);
        // The list shows the cached account, so this login uses its token and no password is
        // typed.
        assertEquals("tomato12", ((android.widget.TextView) view(list, "tv_account_list_name")).getText().toString());
        click(list, "cb_base_agreement");
        click(list, "btn_account_list_login");
        await(() -> !events.isEmpty());

        assertEquals("[success " + server.findAccount("tomato12").xyid + "]", events.toString());
        assertTrue(list.isFinishing());
    }

    @Test
    public void expiredTokenIsDroppedAndThePasswordPageOpens() {
        registerOnTomato("tomato13", "secret13");
        // The server's token is replaced, so the token cached on the client is refused.
        server.findAccount("tomato13").token = "issued-elsewhere";
        MobileLoginActivity login = openTomatoLogin();
        click(login, "btn_mobile_login_account_login");
        AccountListActivity list = next(login);
        click(list, "cb_base_agreement");
        click(list, "btn_account_list_login");
        await(() -> !events.isEmpty());

        // After the refusal the cached token for the account must be null or empty, and the
        // password page opens with the name already filled in.
        assertEquals("", AccountCacheUtil.getTokenByAccount("tomato13") == null ? "" : AccountCacheUtil.getTokenByAccount("tomato13"));
        AccountLoginActivity page = next(list);
        assertEquals("tomato13", ((com.talvirio.center.sdk.mvp.ui.common.GlobalEditText) view(page, "et_login_account")).getText());
    }

    @Test
    public void deletingTheShownAccountMovesTheSelection() throws Exception {
        registerOnTomato("tomato14", "secret14");
        MobileLoginActivity login = openTomatoLogin();
        // An SMS login gives the cache a second account, so the list has a row at index 1. Its
        // rows are read through the private listAdapter field.
        smsLogin(login, "13600000014");
        await(() -> !events.isEmpty());
        XoSDK.getInstance().doLogout();
        events.clear();

        login = openTomatoLogin();
        click(login, "btn_mobile_login_account_login");
        AccountListActivity list = next(login);
        Field field = AccountListActivity.class.getDeclaredField("listAdapter");
        field.setAccessible(true);
        LoginListAdapter rows = (LoginListAdapter) field.get(list);
        // A bare FrameLayout serves as the parent for the row views built from the adapter.
        android.widget.FrameLayout parent = new android.widget.FrameLayout(list);
        // Row 1 is first selected and then deleted. Once the confirm dialog is accepted, the shown
        // name must move to the other account, 13600000014.
        click(list, "ll_account_list_accounts");
        rows.getView(1, null, parent).findViewById(list.getResources().getIdentifier("xt_love_expand_list_item", "id",
                list.getPackageName())).performClick();
        rows.getView(1, null, parent).findViewById(list.getResources().getIdentifier("xt_love_expand_delete_icon", "id",
                list.getPackageName())).performClick();
        idle();
        clickDialog("xt_love_id_button_confirm");
        assertEquals("13600000014", ((android.widget.TextView) view(list, "tv_account_list_name")).getText().toString());
        click(list, "cb_base_agreement");
        click(list, "btn_account_list_login");
        await(() -> !events.isEmpty());

        assertEquals("[success " + server.findAccount("13600000014").xyid + "]", events.toString());
        assertFalse(AccountCacheUtil.getAccountList().contains("13600000014"));
    }

    @Test
    public void forgotPasswordResetsItAndRefusesAnotherPhone() {
        registerOnTomato("tomato15", "secret15");
        AccountServer.Account account = server.findAccount("tomato15");
        account.mobile = "13600000015";
        AccountLoginActivity page = openPasswordPage();
        type(page, "et_login_account", "tomato15");
        click(page, "tv_account_login_forget_password");
        ForgetPasswordActivity forget = next(page);
        // The code button sits inside the composite verification-code field, so it is found within
        // that view rather than on the activity.
        View codeButton = ((View) view(forget, "et_forget_password_verification_code")).findViewById(
                forget.getResources().getIdentifier("btn_global_verification_code", "id", forget.getPackageName()));

        // A number other than the account's mobile is tried first and must give the mismatch
        // toast. The matching number then gets a code, which is read back from the server.
        type(forget, "et_forget_password_phone_number", "13600000016");
        codeButton.performClick();
        await(() -> "手机号与账号不匹配".equals(toast()));
        type(forget, "et_forget_password_phone_number", "13600000015");
        codeButton.performClick();
        await(() -> server.lastSmsCode("13600000015") != null);
        type(forget, "et_forget_password_verification_code", server.lastSmsCode("13600000015"));
        click(forget, "btn_forget_password_confirm");
        await(forget::isFinishing);

        // The reset is judged by the final toast and by the server password no longer being the
        // original.
        assertEquals("新密码已通过短信发送，请查收", toast());
        assertNotEquals("secret15", account.password);
    }

    @Test
    public void guestPlayLogsInOnStartGame() {
        AccountLoginActivity page = openPasswordPage();
        click(page, "cb_base_agreement");
        // A first dialog is cancelled, and only then does the guest registration run. Cancelling
        // the tip that follows delivers the success event, which is why events is still empty
        // before it.
        click(page, "btn_account_login_tourist_login");
        clickDialog("xt_love_id_button_cancel");
        awaitGuestTip();
        assertTrue(events.isEmpty());
        clickDialog("xt_love_id_button_cancel");

        // The guest's server record is found through the name held in user and must carry
        // regSource 0.
        AccountServer.Account guest = server.findAccount(user.getAccount());
        assertEquals("0", guest.regSource);
        assertEquals("[success " + guest.xyid + "]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void guestWhoLeavesTheBindPageStillLogsIn() {
        AccountLoginActivity page = openPasswordPage();
        click(page, "cb_base_agreement");
        click(page, "btn_account_login_tourist_login");
        clickDialog("xt_love_id_button_cancel");
        awaitGuestTip();
        // Confirming the tip instead opens PhoneManageActivity. Backing out of it must still
        // produce exactly one success event.
        clickDialog("xt_love_id_button_confirm");
        PhoneManageActivity bind = next(page);
        bind.onBackPressed();
        idle();

        assertTrue(bind.isFinishing());
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("success "));
    }

    @Test
    public void welcomeBannerShowsTheAccountAndSwitches() {
        registerOnTomato("tomato17", "secret17");
        MobileLoginActivity login = openTomatoLogin();
        click(login, "btn_mobile_login_account_login");
        AccountListActivity list = next(login);
        click(list, "cb_base_agreement");
        click(list, "btn_account_list_login");
        await(() -> !events.isEmpty());

        XoSDK.getInstance().openWelcomeActivity();
        // The activity that starts the banner depends on whether the list has already finished, so
        // next() is asked of that one.
        Activity from = list.isFinishing() ? game : list;
        WelcomeActivity welcome = next(from);
        assertEquals("tomato17", ((android.widget.TextView) view(welcome, "tv_account")).getText().toString());
        click(welcome, "xt_love_welcome_switch_account");

        // Only the last event is checked: switching account must end with logout and must finish
        // the banner.
        assertEquals("logout", events.get(events.size() - 1));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void afterALoginTheNextLoginIsAutomatic() {
        registerOnTomato("tomato18", "secret18");
        MobileLoginActivity login = openTomatoLogin();
        click(login, "btn_mobile_login_account_login");
        AccountListActivity list = next(login);
        click(list, "cb_base_agreement");
        click(list, "btn_account_list_login");
        await(() -> !events.isEmpty());
        // With events cleared, the success below can only come from the second doLogin. No started
        // activity afterwards means that login needed no screen.
        events.clear();

        XoSDK.getInstance().doLogin();
        await(() -> !events.isEmpty());

        assertEquals("[success " + server.findAccount("tomato18").xyid + "]", events.toString());
        assertEquals(null, org.robolectric.Shadows.shadowOf(game).peekNextStartedActivity());
    }
}
