/*
 * Exercises the MainDialog login screens other than the password tab: phone plus SMS code, tab
 * switching, the code countdown, picking among several accounts on one phone, guest login, the
 * help and agreement pages, closing and input checks. Tests open the dialog from a config they may
 * adjust and drive widgets by resource id name. They read issued SMS codes back from the stub
 * AccountServer and wait on events or dialogs, because replies arrive asynchronously. Results are
 * checked through events, the user's token, the dialogs Robolectric recorded and activities
 * started from the game.
 */
package com.talvirio.center.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.dialog.usercenter.BindMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.PhoneCodeVerifyDialog;
import com.talvirio.center.sdk.dialog.usercenter.PhoneListDialog;
import com.talvirio.center.sdk.widget.H5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class MainDialogLoginTest extends SdkTestHost {

    /**
     * Takes the InitConfig so a test can set options such as setShowLoginClose before startGame
     * uses it.
     */
    private Dialog openLogin(InitConfig config) {
        startGame(true, config);
        XoSDK.getInstance().doLogin();
        idle();
        Dialog main = ShadowDialog.getLatestDialog();
        assertTrue(main instanceof MainDialog);
        return main;
    }

    /**
     * Enters the phone on the mobile tab. The entry button opens a PhoneCodeVerifyDialog at once,
     * and the code typed into it is the one the server recorded for that number. It returns right
     * after the verify click, so each caller awaits the outcome it expects.
     */
    private void phoneLogin(Dialog main, String phone) {
        click(main, "rb_main_title_mobile_login");
        type(main, "xy_et_main_login_mobile", phone);
        click(main, "pj_main_login_entry");
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(verify instanceof PhoneCodeVerifyDialog);
        await(() -> server.lastSmsCode(phone) != null);
        type(verify, "xianyugame_login_captcha", server.lastSmsCode(phone));
        click(verify, "xianyugame_id_button_verify");
    }

    /**
     * A grid cell is clicked through the adapter's view for that position. The tests below use
     * index 0 for guest login and 1 for customer service.
     */
    private static void clickCell(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).performClick();
        idle();
    }

    @Test
    public void phoneAndCodeLogsIn() {
        Dialog main = openLogin(newConfig());
        phoneLogin(main, "13800000001");
        await(() -> !events.isEmpty());

        AccountServer.Account account = server.findAccount("13800000001");
        assertEquals("[success " + account.xyid + "]", events.toString());
        assertEquals(account.token, user.getToken());
        // After a successful login the login dialog itself must have closed.
        assertFalse(main.isShowing());
    }

    @Test
    public void tabsSwitchBetweenMobileAccountAndRegister() {
        Dialog main = openLogin(newConfig());
        // The mobile tab is the one visible when the dialog opens.
        assertEquals(View.VISIBLE, view(main, "xy_ll_main_mobile_login").getVisibility());

        click(main, "rb_main_title_login");
        assertEquals(View.GONE, view(main, "xy_ll_main_mobile_login").getVisibility());
        assertEquals(View.VISIBLE, view(main, "xy_ll_main_acc_login").getVisibility());

        click(main, "rb_main_title_regist");
        assertEquals(View.VISIBLE, view(main, "pj_main_regist_layout").getVisibility());
        assertEquals(View.GONE, view(main, "xy_ll_main_login").getVisibility());
    }

    @Test
    public void getCodeSendsAnSmsAndCountsDown() {
        Dialog main = openLogin(newConfig());
        type(main, "xy_et_main_login_mobile", "13800000002");
        click(main, "xianyugame_login_getcaptcha");
        await(() -> server.lastSmsCode("13800000002") != null);

        // A disabled button after the SMS went out shows the countdown is running; the remaining
        // time is not checked.
        assertFalse(view(main, "xianyugame_login_getcaptcha").isEnabled());
    }


    @Test
    public void phoneWithSeveralAccountsOffersThePhoneList() {
        register("first001", "secret01");
        register("second01", "secret02");
        // Both records get the same number directly on the server, so phone login finds two
        // accounts.
        server.findAccount("first001").mobile = "13800000003";
        server.findAccount("second01").mobile = "13800000003";
        events.clear();

        Dialog main = openLogin(newConfig());
        phoneLogin(main, "13800000003");
        await(() -> ShadowDialog.getLatestDialog() instanceof PhoneListDialog);
        Dialog list = ShadowDialog.getLatestDialog();
        ListView rows = view(list, "xianyugame_id_phone_list");
        assertEquals(2, rows.getAdapter().getCount());
        // Submitting before any row is picked must leave the list open. The row for second01 is
        // then picked wherever it sits and submitted.
        click(list, "xianyugame_id_button_submit");
        assertTrue(list.isShowing());
        int row = rows.getAdapter().getItem(0).toString().contains("second01") ? 0 : 1;
        rows.performItemClick(null, row, row);
        click(list, "xianyugame_id_button_submit");
        await(() -> !events.isEmpty());

        assertEquals("[success " + server.findAccount("second01").xyid + "]", events.toString());
    }

    @Test
    public void guestLoginShowsItsTipAndTheBindPrompt() {
        Dialog main = openLogin(newConfig());
        clickCell(view(main, "xianyugame_login_channels"), 0);
        await(() -> !events.isEmpty());

        // The guest's server record is looked up by the name held in user and must carry regSource
        // 0. The toast must contain the generated password.
        AccountServer.Account guest = server.findAccount(user.getAccount());
        assertEquals("0", guest.regSource);
        assertEquals("[success " + guest.xyid + "]", events.toString());
        assertTrue(toast().contains(guest.password));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindMobileOrEmailDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceAndAgreementOpenTheirPages() {
        // Both URLs are set before the dialog opens. Each click must then start H5WebViewActivity
        // with the page in its url extra.
        XoSDK.getInstance().setCustomerUrl(baseUrl + "/pages/kefu");
        XoSDK.getInstance().setAgreementUrl(baseUrl + "/pages/agreement");
        Dialog main = openLogin(newConfig());

        clickCell(view(main, "xianyugame_login_channels"), 1);
        Intent customer = shadowOf(game).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals(baseUrl + "/pages/kefu", customer.getStringExtra("url"));

        click(main, "rb_main_title_regist");
        click(main, "pj_main_regist_protect");
        assertEquals(baseUrl + "/pages/agreement", shadowOf(game).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void closeReportsCancel() {
        InitConfig config = newConfig();
        // The close icon is exercised with setShowLoginClose(true), and closing must report a
        // single cancel event.
        config.setShowLoginClose(true);
        Dialog main = openLogin(config);
        click(main, "iv_main_title_close");

        assertFalse(main.isShowing());
        assertEquals("[cancel]", events.toString());
    }

    @Test
    public void emptyOrBadFieldsGiveTheirMessages() {
        Dialog main = openLogin(newConfig());
        // Clicking entry with an empty mobile field must give the phone prompt toast.
        click(main, "pj_main_login_entry");
        assertEquals("请输入手机号", toast());

        click(main, "rb_main_title_regist");
        // A two-character name is rejected. The error comes as a dialog holding the message view
        // rather than as a toast, so any showing dialog with that view passes, and no callback may
        // fire.
        type(main, "pj_main_regist_username", "ab");
        click(main, "pj_main_regist_entry");
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(d.getContext().getResources().getIdentifier("xt_love_id_tv_message", "id", d.getContext().getPackageName())) != null));
        assertTrue(events.isEmpty());
    }
}
