/*
 * Robolectric tests for one-key login through the carrier SDK. The SIM number given to
 * OneKeyLoginManager decides whether its auth page appears and which phone the stub server logs
 * in. startWithSim configures and starts the game, then calls doLogin. authPage takes the next
 * started intent from the application and builds the auth activity from it, and agreeAndLogIn
 * walks that activity's view tree for the checkbox and the button. Tests then check the events
 * list, the server's accounts and the dialog ShadowDialog saw last, covering success, the account
 * chooser, back navigation, no SIM and a refused token.
 */
package com.talvirio.center.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.view.AuthActivity;
import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.dialog.MainDialog;
import com.talvirio.center.sdk.mvp.ui.activity.login.MobileAccountListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest extends SdkTestHost {

    /** The game starts with a Shanyan app id, on a phone whose SIM has this number. */
    private void startWithSim(String simNumber) {
        // Set before startGame and doLogin run; null is used for a phone without a SIM.
        OneKeyLoginManager.setSimPhoneNumber(simNumber);
        InitConfig config = newConfig();
        config.setShanyanAppId("sy-app-1");
        startGame(true, config);
        // onApplicationCreate runs after startGame with the same config, which carries the app id.
        XoSDK.getInstance().onApplicationCreate(RuntimeEnvironment.getApplication(), config);
        XoSDK.getInstance().doLogin();
        idle();
    }

    /** The auth page the carrier SDK started, or null. */
    private static ActivityController<AuthActivity> authPage() {
        // getNextStartedActivity consumes the intent, so each call sees a fresh start. If the next
        // start is some other activity, it is consumed too and null is returned.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null || !AuthActivity.class.getName().equals(started.getComponent().getClassName())) {
            return null;
        }
        // setup drives the activity through create, start and resume, so its views exist before
        // they are searched.
        ActivityController<AuthActivity> page = Robolectric.buildActivity(AuthActivity.class, started).setup();
        idle();
        return page;
    }

    /** Ticks the agreement box, then taps the login button. */
    private static void agreeAndLogIn(Activity page) {
        // Takes the first CheckBox and the first Button found depth-first, so this relies on the
        // agreement box and the login button coming before any other views of those types.
        find(page.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        find(page.getWindow().getDecorView(), Button.class).performClick();
    }

    /**
     * Pre-order depth-first search: it returns root itself when it matches, otherwise the first
     * match among the children in index order, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void oneKeyLoginLogsInTheSimsPhone() {
        startWithSim("13700000001");
        // authPage() is dereferenced directly, so a missing auth page fails here with a
        // NullPointerException.
        Activity page = authPage().get();
        agreeAndLogIn(page);
        await(() -> !events.isEmpty());

        AccountServer.Account account = server.findAccount("13700000001");
        assertEquals("[success " + account.xyid + "]", events.toString());
        // The logged-in account carries the SIM's number as its phone.
        assertEquals("13700000001", account.mobile);
        assertTrue(page.isFinishing());
    }

    /** Two accounts share the SIM's phone, so one-key login opens the account chooser. */
    private MobileAccountListActivity openChooser(String first, String second, String phone) {
        // Both accounts get the SIM's phone before the game starts, so one-key login finds two
        // accounts.
        register(first, "secret01");
        register(second, "secret02");
        server.findAccount(first).mobile = phone;
        server.findAccount(second).mobile = phone;
        startWithSim(phone);
        agreeAndLogIn(authPage().get());
        // Peek rather than get, so next(game) can still take the chooser's intent.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        return next(game);
    }

    @Test
    public void phoneWithSeveralAccountsOpensTheAccountChooser() {
        MobileAccountListActivity chooser = openChooser("onekey01", "onekey02", "13700000004");
        ListView rows = view(chooser, "lv_mobile_account_list");
        // Picks the row that names onekey02, whatever the adapter order.
        int row = rows.getAdapter().getItem(0).toString().contains("onekey02") ? 0 : 1;
        rows.performItemClick(null, row, row);
        // Ticks the chooser's own agreement box before pressing login.
        click(chooser, "cb_base_agreement");
        click(chooser, "btn_mobile_account_list_login");
        await(() -> !events.isEmpty());

        assertEquals("[success " + server.findAccount("onekey02").xyid + "]", events.toString());
    }

    @Test
    public void backOnTheAccountChooserOpensTheLoginDialog() {
        // Runs the scenario twice, first with the on-screen back view and then with the device
        // back key. Each pass uses distinct accounts and phones so the server records do not
        // collide.
        for (boolean deviceKey : new boolean[]{false, true}) {
            MobileAccountListActivity chooser = deviceKey ? openChooser("onekey05", "onekey06", "13700000007")
                    : openChooser("onekey03", "onekey04", "13700000006");
            // The latest dialog is captured first, so the check below proves a new MainDialog
            // appeared rather than an earlier one.
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            if (deviceKey) {
                chooser.onBackPressed();
            } else {
                click(chooser, "fl_base_back");
            }
            idle();

            assertTrue(chooser.isFinishing());
            assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MainDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Backing out of the chooser records no cancel.
            assertTrue(events.isEmpty());
        }
    }

    @Test
    public void loginDialogGoesBackToOneKeyWithoutACancel() {
        startWithSim("13700000005");
        // Back on the auth page leads to the login dialog, whose own back view must then be
        // visible.
        authPage().get().onBackPressed();
        idle();
        android.app.Dialog main = ShadowDialog.getLatestDialog();
        assertTrue(main instanceof MainDialog);
        assertEquals(View.VISIBLE, view(main, "xianyugame_id_main_back").getVisibility());
        click(main, "xianyugame_id_main_back");

        // Tapping that back view starts the auth page again, still without any event.
        assertTrue(authPage() != null);
        assertTrue(events.isEmpty());
    }

    @Test
    public void noSimFallsBackToTheLoginDialog() {
        startWithSim(null);

        // Without a SIM number no auth page starts, and the login dialog is shown instead.
        assertEquals(null, authPage());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOnTheAuthPageOpensTheLoginDialog() {
        startWithSim("13700000002");
        Activity page = authPage().get();
        page.onBackPressed();
        idle();

        assertTrue(page.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog);
        assertTrue(events.isEmpty());
    }

    @Test
    public void tokenTheServerRefusesShowsTheToastAndTheLoginDialog() {
        // For this SIM the server refuses the token; the test waits for MainDialog, then expects
        // the failure toast and no event.
        startWithSim("23700000003");
        Activity page = authPage().get();
        agreeAndLogIn(page);
        await(() -> ShadowDialog.getLatestDialog() instanceof MainDialog);

        assertEquals("一键登录失败", toast());
        assertTrue(events.isEmpty());
    }
}
