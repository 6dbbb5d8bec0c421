/*
 * Robolectric tests of the AllocationCenter plug-in entry, driven the way a host app drives it.
 * initSDK receives an InitDataConfig, optional resources, the class loader and an
 * ISDKTotalListenter, and every host callback is recorded as a string, so tests can compare order
 * and arguments. Flows run either through direct sdk calls or through MainActivity, the host's
 * proxy page, which acts on its startType extra. Logins go through the real dialogs against the
 * test account server. initPlugin must therefore run before any sdk call or proxy page.
 */
package com.talvirio.plugin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.GridView;

import com.appsflyer.AppsFlyerLib;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.SdkTestHost;
import com.talvirio.center.sdk.dialog.MainDialog;
import com.talvirio.center.sdk.mvp.ui.activity.center.RealNameVerifyActivity;
import com.talvirio.center.sdk.mvp.ui.activity.center.UserCenterActivity;
import com.talvirio.center.sdk.mvp.ui.common.WelcomeActivity;
import com.talvirio.center.sdk.widget.ConfigurableFloatView;
import com.talvirio.center.sdk.widget.H5WebViewActivity;
import com.talvirio.plugin_framework.ISDKTotalListenter;
import com.talvirio.plugin_framework.InitDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.server.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class PluginEntryTest extends SdkTestHost {
    /**
     * Host callbacks in arrival order; tests assert on its toString, e.g. "[onSwitchAccount,
     * onSwitchAccount]", and clear it between phases.
     */
    private final List<String> host = new ArrayList<>();
    private AllocationCenter sdk;
    /**
     * The last proxy page built, kept so a test can destroy it and receive the callbacks sent on
     * teardown.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> proxyPage;

    /** Records each host callback as the host would receive it. */
    private final ISDKTotalListenter listener = new ISDKTotalListenter() {
        public void onVerifiedCall() { host.add("onVerifiedCall"); }
        public void onVerify(boolean isShow) { host.add("onVerify " + isShow); }
        public void onSwitchAccount() { host.add("onSwitchAccount"); }
        public void onLoginSuccess(String uid, String token) { host.add("onLoginSuccess " + uid + " " + token); }
        public void onLoginFailure(String msg) { host.add("onLoginFailure " + msg); }
        public void onLoginCancel() { host.add("onLoginCancel"); }
        public void onSureQuitBack() { host.add("onSureQuitBack"); }
        public void isVerified() { host.add("isVerified"); }
        public void onCancelQuitResult() { host.add("onCancelQuitResult"); }
        public void onVerifiedComplete() { host.add("onVerifiedComplete"); }
        public void showVerifyIdentity() { host.add("showVerifyIdentity"); }
        public void showCustomerCenter() { host.add("showCustomerCenter"); }
        public void showMobileLogin() { host.add("showMobileLogin"); }
        public void showH5WebView(String title, String url) { host.add("showH5WebView " + title + " " + url); }
        public void openWelcomeActivity() { host.add("openWelcomeActivity"); }
    };

    /**
     * Starts the game host, then initialises a fresh AllocationCenter pointed at the test server's
     * baseUrl; tests pass either null or the application's resources, covering both ways a host
     * can call initSDK.
     */
    private void initPlugin(Resources resources) {
        startGame(true);
        sdk = new AllocationCenter();
        InitDataConfig config = new InitDataConfig();
        config.setAppid("1001");
        config.setAppkey("key");
        config.setCid("1");
        config.setChannelSYID("test");
        config.setAuthUrl(baseUrl);
        sdk.initSDK(game, true, config, resources, getClass().getClassLoader(), listener);
    }

    /** The host's proxy page with a start type. */
    private MainActivity proxy(String startType, int verifiedStatus) {
        Intent intent = new Intent(game, MainActivity.class).putExtra("startType", startType).putExtra("verifiedStatus", verifiedStatus);
        // setup() runs the proxy page from create to resume, and idle() runs before returning so
        // whatever the page opened can be looked up.
        proxyPage = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return proxyPage.get();
    }

    /**
     * Phone login: types the number and taps entry to open the SMS code dialog. It then waits
     * until the account server has issued a code for that number, enters the code, and waits for
     * two host callbacks: the login result and the verify state.
     */
    private void phoneLoginIn(Dialog main, String phone) {
        type(main, "xy_et_main_login_mobile", phone);
        click(main, "pj_main_login_entry");
        Dialog verify = ShadowDialog.getLatestDialog();
        // The code is produced after the request, so reading it before it exists would type null.
        await(() -> server.lastSmsCode(phone) != null);
        type(verify, "xianyugame_login_captcha", server.lastSmsCode(phone));
        click(verify, "xianyugame_id_button_verify");
        await(() -> host.size() >= 2);
    }

    @Test
    public void loginReportsUidTokenAndVerifyAndIsTracked() {
        initPlugin(null);
        sdk.login();
        idle();
        phoneLoginIn(ShadowDialog.getLatestDialog(), "13300000001");

        AccountServer.Account account = server.findAccount("13300000001");
        // A fresh phone account is not real-name verified, so the second callback is onVerify
        // false; uid and token must match what the server stored.
        assertEquals("[onLoginSuccess " + account.xyid + " " + account.token + ", onVerify false]", host.toString());
        // Both event names must appear among AppsFlyer's logged events; the login event's values
        // must carry appid 1001 and the player's xyid.
        List<String> tracked = AppsFlyerLib.getInstance().getLoggedEvents().stream().map(Map.Entry::getKey).collect(Collectors.toList());
        assertTrue(tracked.contains("0000_4_0"));
        assertTrue(tracked.contains("0000_5_1_1"));
        Map<String, Object> loginValues = AppsFlyerLib.getInstance().getLoggedEvents().stream()
                .filter(e -> e.getKey().equals("0000_5_1_1")).reduce((first, last) -> last).get().getValue();
        assertEquals("1001", loginValues.get("game_id"));
        assertEquals(account.xyid, loginValues.get("xyid"));
    }

    @Test
    public void verifiedUserIsReportedVerified() {
        register("plugin02", "secret02");
        // Marking the stored account verified before login makes the second callback onVerify
        // true.
        server.findAccount("plugin02").verified = "1";
        initPlugin(null);
        sdk.login();
        idle();
        Dialog main = ShadowDialog.getLatestDialog();
        type(main, "pj_main_login_password", "secret02");
        click(main, "pj_main_login_entry");
        await(() -> host.size() >= 2);

        assertEquals("onVerify true", host.get(1));
        host.clear();
        // For a verified user onVerified(1) only reports isVerified to the host.
        sdk.onVerified(1);
        assertEquals("[isVerified]", host.toString());
    }

    @Test
    public void logoutAndSwitchAccountReachTheHost() {
        initPlugin(null);
        // Logout and switch account both reach the host as onSwitchAccount.
        sdk.doLogout();
        sdk.doSwitchLogin();

        assertEquals("[onSwitchAccount, onSwitchAccount]", host.toString());
    }

    @Test
    public void quitPromptAndTheProxyPageReportCancelAndConfirm() {
        initPlugin(null);
        // Each exitGame shows a new quit prompt; cancel reports onCancelQuitResult and confirm
        // reports onSureQuitBack.
        sdk.exitGame();
        click(ShadowDialog.getLatestDialog(), "xt_love_id_button_cancel");
        sdk.exitGame();
        click(ShadowDialog.getLatestDialog(), "xt_love_id_button_confirm");
        assertEquals("[onCancelQuitResult, onSureQuitBack]", host.toString());
        host.clear();

        // The proxy page with plugin_exit shows the same prompt; confirming finishes the page, and
        // after destroy the host gets onSureQuitBack once.
        MainActivity page = proxy("plugin_exit", 0);
        click(ShadowDialog.getLatestDialog(), "xt_love_id_button_confirm");
        assertTrue(page.isFinishing());
        proxyPage.destroy();
        assertEquals("[onSureQuitBack]", host.toString());
    }

    @Test
    public void realNameCheckReportsCompleteAndCancel() {
        initPlugin(null);
        sdk.login();
        idle();
        phoneLoginIn(ShadowDialog.getLatestDialog(), "13300000004");
        host.clear();

        // For an unverified user onVerified(1) opens RealNameVerifyActivity from the game; leaving
        // it by its back control reports onVerifiedCall.
        sdk.onVerified(1);
        RealNameVerifyActivity page = next(game);
        click(page, "fl_real_name_verify_back");
        assertEquals("[onVerifiedCall]", host.toString());

        // Through the proxy page with plugin_verify and status 1 the same form opens; a name and
        // ID number accepted by the server end in onVerifiedComplete after the earlier
        // onVerifiedCall.
        MainActivity proxyPage = proxy("plugin_verify", 1);
        RealNameVerifyActivity verify = next(proxyPage);
        type(verify, "et_input_real_name", "李四");
        type(verify, "et_input_identity_number", "110101199003070022");
        click(verify, "btn_confirm");
        await(() -> host.size() == 2);
        assertEquals("[onVerifiedCall, onVerifiedComplete]", host.toString());
    }

    @Test
    public void proxyPageOpensLoginCustomerCentreAndWelcome() {
        initPlugin(null);
        MainActivity login = proxy("plugin_login", 0);
        // plugin_login shows the main login dialog, owned either by the proxy page or by no
        // activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainDialog);
        assertTrue(ShadowDialog.getLatestDialog().getOwnerActivity() == null
                || ShadowDialog.getLatestDialog().getOwnerActivity() == login);
        phoneLoginIn(ShadowDialog.getLatestDialog(), "13300000006");

        MainActivity customer = proxy("plugin_customer", 0);
        assertTrue(next(customer) instanceof UserCenterActivity);

        // plugin_welcome starts WelcomeActivity and finishes the proxy page at once.
        MainActivity welcome = proxy("plugin_welcome", 0);
        assertTrue(welcome.isFinishing());
        assertTrue(next(welcome) instanceof WelcomeActivity);
    }

    @Test
    public void customerCentreAndDismissAndDestroy() {
        initPlugin(null);
        sdk.showCustomerCenter();
        // showCustomerCenter starts UserCenterActivity from the game activity itself, without a
        // proxy page.
        assertEquals(UserCenterActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        sdk.login();
        idle();
        Dialog main = ShadowDialog.getLatestDialog();
        // Dismissing every SDK dialog while the login dialog is open closes it and counts as a
        // cancelled login.
        sdk.dismissWholeDialog();
        assertFalse(main.isShowing());
        assertEquals("[onLoginCancel]", host.toString());

        // After the logged-in flag is set the window manager holds one float ball; onDestroy
        // clears the flag and removes the ball.
        DataCenter.getInstance().setLogined(true);
        assertEquals(1, floatBalls());
        sdk.onDestroy();
        assertFalse(DataCenter.getInstance().isLogined());
        assertEquals(0, floatBalls());
    }

    @Test
    public void welcomeAfterFusionLoginIsTheHostsWithoutAProxy() {
        initPlugin(null);
        // After a fusion login the welcome page is left to the host through openWelcomeActivity.
        sdk.onVerifyAuthSuccess();

        assertEquals("[openWelcomeActivity]", host.toString());
    }

    @Test
    public void pagesOfThePlugInGoToTheHostWithTitleThenUrl() {
        // With resources given, the plug-in's H5 pages go to the host's showH5WebView as title
        // then url.
        initPlugin(RuntimeEnvironmentResources.get());
        sdk.setCustomerUrl(baseUrl + "/pages/kefu");
        sdk.setAgreement_url(baseUrl + "/pages/agreement");
        proxy("plugin_login", 0);
        Dialog main = ShadowDialog.getLatestDialog();
        GridView channels = view(main, "xianyugame_login_channels");
        // The login channel at adapter position 1 opens customer service, which reaches the host
        // with the title 客服 and the customer url set above.
        channels.getAdapter().getView(1, null, channels).performClick();
        // Switching to the register tab and tapping its protocol link sends the agreement url with
        // its title.
        click(main, "rb_main_title_regist");
        click(main, "pj_main_regist_protect");

        assertEquals("[showH5WebView 客服 " + baseUrl + "/pages/kefu, showH5WebView 用户服务协议 " + baseUrl + "/pages/agreement]",
                host.toString());
    }

    @Test
    public void verifyFromTheProxyPageDoesNotLoopBackToTheHost() {
        initPlugin(RuntimeEnvironmentResources.get());
        // Opened from the proxy page, verification starts RealNameVerifyActivity directly and does
        // not call showVerifyIdentity on the host.
        MainActivity page = proxy("plugin_verify", 1);

        assertFalse(host.contains("showVerifyIdentity"));
        assertEquals(RealNameVerifyActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Float balls on the game's display. */
    private long floatBalls() {
        // Robolectric's window manager shadow lists the views added to the game's windows; only
        // ConfigurableFloatView instances are counted.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(v -> v instanceof ConfigurableFloatView).count();
    }

    /** The plug-in's resources as a host hands them in. */
    private static final class RuntimeEnvironmentResources {
        /**
         * The Robolectric application's resources, the same object a host would pass to initSDK.
         */
        static Resources get() {
            return org.robolectric.RuntimeEnvironment.getApplication().getResources();
        }
    }
}
