/*
 * Robolectric tests for the dialog form of the user centre, CustomerCenterDialog2, shown directly
 * over the game activity. openCentre builds and shows it. tapRow finds rows by CustomerCenterBean
 * type, skipping the header row, and each row opens a further dialog that tests fetch through
 * ShadowDialog.getLatestDialog and fill in by view id. Results are checked on the stub server's
 * Account records, the account cache, DataCenter and the events list. The tests cover switching
 * account, password change, phone binding and replacement, and cash coupons.
 */
package com.talvirio.center.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.dialog.usercenter.BindMobileOrEmailDialog;
import com.talvirio.center.sdk.dialog.usercenter.CashCouponDialog;
import com.talvirio.center.sdk.dialog.usercenter.ChangePwdDialog;
import com.talvirio.center.sdk.dialog.usercenter.CustomerCenterDialog2;
import com.talvirio.center.sdk.dialog.usercenter.ReplaceMobileOrEmailDialog;
import com.talvirio.center.sdk.utils.AccountCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerCenterDialogTest extends SdkTestHost {

    private Dialog openCentre() {
        // Built and shown directly rather than through an XoSDK call; every caller logs in first,
        // and idle runs before the dialog is returned.
        CustomerCenterDialog2 centre = new CustomerCenterDialog2(game);
        centre.show();
        idle();
        return centre;
    }

    /** Taps the row of a type; the list's first row is the account header. */
    private static void tapRow(Dialog centre, String type) {
        ListView rows = view(centre, "lv_function_setting");
        // Starts at 1, so the header row is never compared or clicked.
        for (int i = 1; i < rows.getAdapter().getCount(); i++) {
            if (type.equals(((CustomerCenterBean) rows.getAdapter().getItem(i)).getType())) {
                rows.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + type);
    }

    @Test
    public void headerIsNoRowAndSwitchLogsOut() {
        loginByPhone("13100000001");
        Dialog centre = openCentre();
        ListView rows = view(centre, "lv_function_setting");
        // The header row is disabled in the adapter, so it is no selectable row.
        assertFalse(rows.getAdapter().isEnabled(0));

        // Switching account must record only a logout and close the centre.
        click(centre, "xianyugame_id_button_switch");
        assertEquals("[logout]", events.toString());
        assertFalse(centre.isShowing());
    }

    @Test
    public void changePasswordThroughTheDialogKeepsTheCachedToken() {
        AccountServer.Account account = loginWithBoundPhone("cc000002", "13100000002");
        Dialog centre = openCentre();
        tapRow(centre, "password");
        // Each row opens a new dialog; the latest one ShadowDialog saw is the one just opened.
        Dialog change = ShadowDialog.getLatestDialog();
        assertTrue(change instanceof ChangePwdDialog);
        click(change, "xianyugame_login_get_captcha");
        await(() -> server.lastSmsCode("13100000002") != null);
        type(change, "xianyugame_login_captcha", server.lastSmsCode("13100000002"));
        // Both new-password fields get the same value.
        type(change, "xianyugame_edit_find_pwd_repeat1", "newpass02");
        type(change, "xianyugame_edit_find_pwd_repeat", "newpass02");
        click(change, "xianyugame_find_pwd_change_confirm");
        // Waits for both the server change and the dialog closing, so the cache check runs after
        // the client has finished.
        await(() -> "newpass02".equals(account.password) && !change.isShowing());

        assertEquals(account.token, AccountCacheUtil.getTokenByAccount("13100000002"));
    }

    @Test
    public void guestBindsAPhone() {
        loginAsGuest();
        AccountServer.Account guest = server.findAccount(user.getAccount());
        Dialog centre = openCentre();
        tapRow(centre, "phone");
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind instanceof BindMobileOrEmailDialog);
        // The address field named for email takes the phone number here.
        type(bind, "xianyugame_bind_email_address", "13100000003");
        click(bind, "xianyugame_login_get_captcha");
        await(() -> server.lastSmsCode("13100000003") != null);
        type(bind, "xianyugame_login_captcha", server.lastSmsCode("13100000003"));
        click(bind, "xianyugame_id_button_bind");
        await(() -> "13100000003".equals(guest.mobile));

        assertTrue(DataCenter.getInstance().isBindMobile());
    }

    @Test
    public void boundPhoneIsReplaced() {
        AccountServer.Account account = loginWithBoundPhone("cc000004", "13100000004");
        Dialog centre = openCentre();
        tapRow(centre, "phone");
        Dialog replace = ShadowDialog.getLatestDialog();
        assertTrue(replace instanceof ReplaceMobileOrEmailDialog);
        click(replace, "xianyugame_login_get_captcha");
        await(() -> server.lastSmsCode("13100000004") != null);
        type(replace, "xianyugame_login_captcha", server.lastSmsCode("13100000004"));
        // Unbinding the old phone with its code must hand over to a bind dialog for the new phone.
        click(replace, "xianyugame_id_button_unbind");
        await(() -> ShadowDialog.getLatestDialog() instanceof BindMobileOrEmailDialog);
        Dialog bind = ShadowDialog.getLatestDialog();
        type(bind, "xianyugame_bind_email_address", "13100000005");
        click(bind, "xianyugame_login_get_captcha");
        await(() -> server.lastSmsCode("13100000005") != null);
        type(bind, "xianyugame_login_captcha", server.lastSmsCode("13100000005"));
        click(bind, "xianyugame_id_button_bind");

        await(() -> "13100000005".equals(account.mobile));
    }

    @Test
    public void cashCouponsShowTheirCountAndPage() {
        register("cc000006", "secret06");
        // Three coupons are set on the server; after login the client's cash number must reach the
        // same count.
        server.findAccount("cc000006").coupons = 3;
        InitConfig config = newConfig();
        // Starts its own game with the coupon flag on and logs in by password through the main
        // dialog instead of the host's login helpers.
        config.setCashCoupon(true);
        startGame(true, config);
        com.talvirio.center.sdk.XoSDK.getInstance().doLogin();
        idle();
        Dialog main = ShadowDialog.getLatestDialog();
        type(main, "pj_main_login_password", "secret06");
        click(main, "pj_main_login_entry");
        await(() -> DataCenter.getInstance().getCashNumber() == 3);

        Dialog centre = openCentre();
        // The coupon row is the one whose type is empty.
        tapRow(centre, "");
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertTrue(coupons instanceof CashCouponDialog);
        assertEquals("3", ((android.widget.TextView) view(coupons, "tv_cash_coupon_count")).getText().toString());
        android.webkit.WebView page = view(coupons, "wv_cash_coupon");
        // For example, xyid 42 must load baseUrl + "/merge/couponUseView/42_1" in the coupon web
        // view.
        assertEquals(baseUrl + "/merge/couponUseView/" + user.getXyid() + "_1",
                org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
