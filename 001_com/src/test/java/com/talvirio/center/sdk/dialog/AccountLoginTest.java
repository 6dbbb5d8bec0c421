/*
 * Drives the MainDialog account tab end to end against the stub AccountServer: registering,
 * password login, the remembered-account shortcut, the saved-account drop-down and the
 * forgot-password flow. Each test starts the game through SdkTestHost and opens the dialog with
 * doLogin. It works the widgets by resource id name through click and type, then awaits the
 * asynchronous reply before asserting on events, the toast, the server's account record or the
 * widgets. Tests set up a case by changing a server record directly, such as mobile or bindMobile,
 * instead of going through the UI.
 */
package com.talvirio.center.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.dialog.usercenter.PhoneCodeVerifyDialog;
import com.talvirio.center.sdk.dialog.usercenter.RecoveredPwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends SdkTestHost {

    /**
     * Reads the latest dialog only after idle(), so work posted by doLogin has run, and fails fast
     * if it is not a MainDialog.
     */
    private Dialog openLogin() {
        startGame(true);
        XoSDK.getInstance().doLogin();
        idle();
        Dialog main = ShadowDialog.getLatestDialog();
        assertTrue(main instanceof MainDialog);
        return main;
    }


    /**
     * Switches to the account tab before typing, because the name and password fields are on that
     * tab. It returns once events is non-empty, that is after the login callback has fired,
     * whether it reported success or failure.
     */
    private Dialog passwordLogin(String name, String password) {
        Dialog main = openLogin();
        click(main, "rb_main_title_login");
        type(main, "pj_main_login_username", name);
        type(main, "pj_main_login_password", password);
        click(main, "pj_main_login_entry");
        await(() -> !events.isEmpty());
        return main;
    }

    @Test
    public void registeredUserLogsInWithNameAndPassword() {
        register("player01", "secret01");
        AccountServer.Account account = server.findAccount("player01");

        passwordLogin("player01", "secret01");

        // events holds one entry per callback, so the bracketed string asserts exactly one success
        // carrying the account's xyid.
        assertEquals("[success " + account.xyid + "]", events.toString());
        assertEquals(account.token, user.getToken());
    }

    @Test
    public void wrongPasswordFailsWithTheServersMessage() {
        register("player02", "secret02");

        Dialog main = passwordLogin("player02", "wrong999");

        assertEquals("[failure 账号或密码错误]", events.toString());
        assertEquals("账号或密码错误", toast());
        // A failed login must empty the password field, and the event key checked next must be
        // among the events AppsFlyerLib recorded.
        assertEquals("", ((TextView) view(main, "pj_main_login_password")).getText().toString());
        assertTrue(AppsFlyerLib.getInstance().getLoggedEvents().stream().anyMatch(e -> e.getKey().equals("0000_5_1_2")));
    }

    @Test
    public void registerRefusesATakenName() {
        register("player03", "secret03");
        Dialog main = openLogin();
        click(main, "rb_main_title_regist");
        type(main, "pj_main_regist_username", "player03");
        type(main, "pj_main_regist_password", "other0003");
        type(main, "pj_main_regist_repassword", "other0003");
        click(main, "pj_main_regist_agreement");
        click(main, "pj_main_regist_entry");
        await(() -> !events.isEmpty());

        // Only the first event is checked, so the test does not depend on anything else the
        // registration path reports afterwards.
        assertEquals("failure 账号已存在", events.get(0));
    }

    @Test
    public void rememberedAccountLogsInWithItsCachedToken() {
        register("player04", "secret04");
        AccountServer.Account account = server.findAccount("player04");

        Dialog main = openLogin();
        // Nothing is typed: the account tab is already visible and prefilled with the registered
        // name, and the request log must show the token login endpoint.
        assertEquals(View.VISIBLE, view(main, "xy_ll_main_acc_login").getVisibility());
        assertEquals("player04", ((TextView) view(main, "pj_main_login_username")).getText().toString());
        click(main, "pj_main_login_entry");
        await(() -> !events.isEmpty());

        assertEquals("[success " + account.xyid + "]", events.toString());
        assertTrue(server.requestedPaths().contains("/ucenter/login/token"));
    }

    @Test
    public void savedAccountDropDownFillsTheName() throws Exception {
        register("player05", "secret05");
        register("player06", "secret06");
        Dialog main = openLogin();
        // The name field is cleared first, then the drop-down is opened. Reflection reaches the
        // private listPopupWindow field to inspect it.
        type(main, "pj_main_login_username", "");
        click(main, "pj_main_login_expand");

        Field field = MainDialog.class.getDeclaredField("listPopupWindow");
        field.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) field.get(main);
        assertTrue(popup.isShowing());
        ListAdapter rows = popup.getListView().getAdapter();
        assertEquals(2, rows.getCount());
        // Row order in the adapter is not relied on; whichever row holds player05 is picked.
        int row = "player05".equals(rows.getItem(0)) ? 0 : 1;
        View item = rows.getView(row, null, popup.getListView());
        item.findViewById(main.getContext().getResources().getIdentifier("xt_love_expand_list_item", "id",
                main.getContext().getPackageName())).performClick();

        assertEquals("player05", ((TextView) view(main, "pj_main_login_username")).getText().toString());
        // Choosing a saved account fills the password field with a fixed marker, not the stored
        // password.
        assertEquals("XHHDSDKPWD", ((TextView) view(main, "pj_main_login_password")).getText().toString());

        // The expand button is clicked twice more, and the field is read again between the clicks
        // in case each opening builds a new popup. The popup must end up not showing.
        click(main, "pj_main_login_expand");
        ListPopupWindow reopened = (ListPopupWindow) field.get(main);
        click(main, "pj_main_login_expand");
        assertFalse(reopened.isShowing());
    }

    @Test
    public void forgotPasswordResetsItThroughTheBoundPhone() {
        register("player07", "secret07");
        AccountServer.Account account = server.findAccount("player07");
        // Both the number and the bindMobile flag are set on the server record, because the
        // recovery flow checks the typed phone against the account.
        account.mobile = "13900000007";
        account.bindMobile = "1";

        Dialog main = openLogin();
        type(main, "pj_main_login_username", "player07");
        click(main, "pj_main_login_forget");
        Dialog recover = ShadowDialog.getLatestDialog();
        assertTrue(recover instanceof RecoveredPwdDialog);
        type(recover, "xianyugame_edit_bind_account", "13900000007");
        click(recover, "xianyugame_login_get_captcha");
        // The code the server issued to that number is read back from it and typed into the
        // recovery dialog.
        await(() -> server.lastSmsCode("13900000007") != null);
        type(recover, "xianyugame_login_captcha", server.lastSmsCode("13900000007"));
        click(recover, "xianyugame_find_pwd_change_confirm");
        // Success is judged only by the recovery dialog closing and the stored password no longer
        // matching the original.
        await(() -> !recover.isShowing());

        assertNotEquals("secret07", account.password);
    }

    @Test
    public void forgotPasswordWithAnotherPhoneSendsNoCode() {
        register("player08", "secret08");
        // Only mobile is set here, and the typed number differs from it. The test waits for the
        // mismatch toast, then checks that no code was issued for the typed number and no
        // code-entry dialog opened.
        server.findAccount("player08").mobile = "13900000008";

        Dialog main = openLogin();
        type(main, "pj_main_login_username", "player08");
        click(main, "pj_main_login_forget");
        Dialog recover = ShadowDialog.getLatestDialog();
        type(recover, "xianyugame_edit_bind_account", "13900000009");
        click(recover, "xianyugame_login_get_captcha");
        await(() -> "手机号与账号不匹配".equals(toast()));

        assertEquals(null, server.lastSmsCode("13900000009"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PhoneCodeVerifyDialog);
    }
}
