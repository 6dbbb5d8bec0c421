package com.talvirio.center.sdk;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.mvp.ui.activity.ActivityManager;
import com.talvirio.center.sdk.mvp.ui.activity.login.MobileLoginActivity;
import com.talvirio.center.sdk.mvp.ui.activity.login.RegisterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AccountServer;

/**
 * A game that hosts the SDK against the account-server stand-in: one server per test class (the
 * SDK fixes its base URL once), a fresh game activity and session per test.
 */
public abstract class SdkTestHost {
    protected static AccountServer server;
    protected static String baseUrl;
    protected Activity game;
    protected final List<String> events = new ArrayList<>();
    protected UserBean user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServer();
        baseUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static InitConfig newConfig() {
        InitConfig config = new InitConfig();
        config.setAppid("1001");
        config.setAppkey("key");
        config.setCid("1");
        config.setChannel("test");
        config.setAuthUrl(baseUrl);
        return config;
    }

    protected void startGame(boolean xianyu) {
        startGame(xianyu, newConfig());
    }

    protected void startGame(boolean xianyu, InitConfig config) {
        ActivityManager.getInstance().deleteAllActivity();
        DataCenter.getInstance().dismissWholeDialog();
        DataCenter.getInstance().setProxyActivity(null);
        DataCenter.getInstance().setLogined(false);
        DataCenter.getInstance().setCurrUserBean(null);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        if (xianyu) {
            XoSDK.getInstance().initXianyu(game, config, null);
        } else {
            XoSDK.getInstance().initTomato(game, config, null);
        }
        XoSDK.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                user = userBean;
                events.add("success " + userBean.getXyid());
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onFailure(String error) {
                events.add("failure " + error);
            }
        });
        XoSDK.getInstance().setLogoutListener(new LogoutListener() {
            @Override
            public void onLogout() {
                events.add("logout");
            }
        });
    }

    /** Logs a phone in through the xianyu login dialog and the SMS the stand-in sent. */
    protected void loginByPhone(String phone) {
        startGame(true);
        XoSDK.getInstance().doLogin();
        idle();
        Dialog main = ShadowDialog.getLatestDialog();
        click(main, "rb_main_title_mobile_login");
        type(main, "xy_et_main_login_mobile", phone);
        click(main, "pj_main_login_entry");
        Dialog verify = ShadowDialog.getLatestDialog();
        await(() -> server.lastSmsCode(phone) != null);
        type(verify, "xianyugame_login_captcha", server.lastSmsCode(phone));
        click(verify, "xianyugame_id_button_verify");
        await(() -> user != null);
        events.clear();
    }

    /** Registers an account through the xianyu login dialog, then logs it out. */
    protected void register(String name, String password) {
        registerAndStay(name, password);
        XoSDK.getInstance().doLogout();
        events.clear();
        user = null;
    }

    /** Registers an account through the xianyu login dialog; it stays logged in. */
    protected void registerAndStay(String name, String password) {
        startGame(true);
        XoSDK.getInstance().doLogin();
        idle();
        Dialog main = ShadowDialog.getLatestDialog();
        click(main, "rb_main_title_regist");
        type(main, "pj_main_regist_username", name);
        type(main, "pj_main_regist_password", password);
        type(main, "pj_main_regist_repassword", password);
        click(main, "pj_main_regist_agreement");
        click(main, "pj_main_regist_entry");
        await(() -> user != null && name.equals(user.getAccount()));
    }

    /** The tomato flavour's login page, opened by doLogin. */
    protected MobileLoginActivity openTomatoLogin() {
        startGame(false);
        XoSDK.getInstance().doLogin();
        return next(game);
    }

    /** Registers an account on the tomato register page, which closes; then logs it out. */
    protected void registerOnTomato(String name, String password) {
        MobileLoginActivity login = openTomatoLogin();
        click(login, "btn_mobile_login_register_account");
        RegisterActivity register = next(login);
        type(register, "et_register_account", name);
        type(register, "et_register_password", password);
        click(register, "cb_base_agreement");
        click(register, "btn_register_login");
        await(() -> user != null && name.equals(user.getAccount()));
        assertTrue(register.isFinishing());
        XoSDK.getInstance().doLogout();
        events.clear();
        user = null;
    }

    /** On the tomato login page: types the phone, asks for a code and types the SMS the stand-in sent. */
    protected void smsLogin(MobileLoginActivity login, String phone) {
        type(login, "et_mobile_login_phone_number", phone);
        View codeField = view(login, "et_mobile_login_verification_code");
        codeField.findViewById(login.getResources().getIdentifier("btn_global_verification_code", "id",
                login.getPackageName())).performClick();
        await(() -> server.lastSmsCode(phone) != null);
        type(login, "et_mobile_login_verification_code", server.lastSmsCode(phone));
    }

    /** An account with a bound phone, logged in by that phone. */
    protected AccountServer.Account loginWithBoundPhone(String name, String phone) {
        register(name, "secret01");
        AccountServer.Account account = server.findAccount(name);
        account.mobile = phone;
        account.bindMobile = "1";
        loginByPhone(phone);
        return account;
    }

    /** Logs a guest in through the xianyu login dialog and closes the bind prompt. */
    protected void loginAsGuest() {
        startGame(true);
        XoSDK.getInstance().doLogin();
        idle();
        android.widget.GridView channels = view(ShadowDialog.getLatestDialog(), "xianyugame_login_channels");
        channels.getAdapter().getView(0, null, channels).performClick();
        await(() -> user != null);
        ShadowDialog.getLatestDialog().dismiss();
        events.clear();
    }

    /** Runs the main looper, letting real HTTP threads finish, until done holds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs what the main thread has due, and what it posted to run within a few ms. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
    }

    /** Builds and starts the activity that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T started = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A view of a page, by its id name. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity page, String idName) {
        return (T) page.findViewById(page.getResources().getIdentifier(idName, "id", page.getPackageName()));
    }

    /** Types into a GlobalEditText field of a page. */
    protected static void type(Activity page, String idName, String text) {
        ((com.talvirio.center.sdk.mvp.ui.common.GlobalEditText) view(page, idName)).setText(text);
        idle();
    }

    protected static void click(Activity page, String idName) {
        view(page, idName).performClick();
        idle();
    }

    /** The text of the latest toast, a plain one or the SDK's own custom one. */
    protected static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Dialog dialog, String idName) {
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        return (T) dialog.findViewById(id);
    }

    protected static void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    protected static void click(Dialog dialog, String idName) {
        view(dialog, idName).performClick();
        idle();
    }
}
