/*
 * A singleton behind the XoSDK entry points. It stores the config, activity and callbacks in
 * DataCenter, chooses the login path, and handles logout, real-name verification, the quit prompt
 * and web pages. initialize must run first, because doLogin does nothing until isInit is set.
 * Login tries a saved auto-login first, then Shanyan one-tap login if it is enabled. Otherwise it
 * opens the Xianyu or Tomato login dialog, chosen by the flag stored at init. Activity lookups
 * prefer DataCenter's proxyActivity over the main activity.
 */
package com.talvirio.center.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.dialog.MainDialog;
import com.talvirio.center.sdk.dialog.XianyuDialog;
import com.talvirio.center.sdk.dialog.tomato.AccountLoginDialog;
import com.talvirio.center.sdk.dialog.tomato.MainLoginDialog;
import com.talvirio.center.sdk.dialog.usercenter.VerifyIdentityDialog;
import com.talvirio.center.sdk.listener.IXianyuVerifiedListener;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.listener.SplashListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.task.AutoLoginTask;
import com.talvirio.center.sdk.utils.CheckNotNull;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.Ut;
import com.talvirio.center.sdk.widget.FloatViewManager;
import com.talvirio.center.sdk.widget.H5WebViewActivity;
import com.selromex.shanyan.ShanyanManager;

/**
 * 厂商接口实现类
 */
public final class XoCore extends XoSDK {

    private LoginListener loginListener;

    /**
     * This is the last login dialog opened. doLogin checks it, so a call made while it is still
     * showing does nothing.
     */
    private BaseDialog dialog;

    /**
     * Only initialize sets this field, and doLogin returns at once while it is false.
     */
    private boolean isInit = false;

    private LogoutListener mLogoutListener;

    private SplashListener mSplashListener;

    private XoCore() {
    }

    public static XoCore getInstance() {
        return XoCoreInstance.INSTANCE;
    }

    @Override
    public void onApplicationCreate(Application application, InitConfig config) {
        // Shanyan is set up when the application is created, apart from initialize. initShanyan
        // skips it when the app id is empty.
        initShanyan(application, config.getShanyanAppId());
    }
    @Override
    public void initXianyu(Activity activity, InitConfig config, InitializeListener mInitiListener) {
        initialize(activity, true, config, mInitiListener);
    }

    @Override
    public void initTomato(Activity activity, InitConfig config, InitializeListener mInitiListener) {
        initialize(activity, false, config, mInitiListener);
    }

    /**
     * 初始化
     *
     * @param activity
     * @param isXianyuSdk
     * @param config
     * @param mInitiListener
     */
    public void initialize(final Activity activity, boolean isXianyuSdk, final InitConfig config, final InitializeListener mInitiListener) {
        // Stores the activity, SDK flavour and config in DataCenter, then checks the four required
        // config identifiers and sets up the floating button. After that it marks init done and
        // reports to the listener. The isXianyuSdk flag later picks between the Xianyu and Tomato
        // login dialogs.
        CheckNotNull.checkNotNull(activity);
        CheckNotNull.checkNotNull(config);

        DataCenter.getInstance().setActivity(activity);
        DataCenter.getInstance().setXianyuSdk(isXianyuSdk);
        DataCenter.getInstance().setInitConfig(config);
        // 设置闪验弹窗的是否显示logo图标
        ShanyanManager.getInstance().setShowLogo(config.isShowLogo());

        Logger.i("AAA mContext " + activity);
        CheckNotNull.dataNotNull(config.getAppkey());
        CheckNotNull.dataNotNull(config.getAppid());
        CheckNotNull.dataNotNull(config.getCid());
        CheckNotNull.dataNotNull(config.getChannel());

        // 初始化浮标按钮
        FloatViewManager.getInstance().init(activity);
        Logger.i("AAA init is OK");

        // isInit is set last, after the checks and the floating button setup have run.
        isInit = true;

        if (null != mInitiListener) {
            // The listener is always given 0 here. No other code is reported from this method.
            mInitiListener.initback(0);
        }
    }

    /**
     * 初始化闪验
     *
     * @param application
     * @param appId
     */
    public void initShanyan(Application application, String appId) {
        if (StringUtils.isEmpty(appId)) {
            return;
        }
        ShanyanManager.getInstance().init(application, appId);
    }

    @Override
    public void setAgreementUrl(String url) {
        DataCenter.getInstance().setAgreementUrl(url);
    }

    @Override
    public void setPrivacyAgreement(String url) {
        DataCenter.getInstance().setPrivacyAgreement(url);
    }

    @Override
    public void setCustomerUrl(String url) {
        DataCenter.getInstance().setCustomerUrl(url);
    }

    @Override
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * 打开登录页面
     */
    @Override
    public void doLogin() {
        // Each early return leaves login silently not started: there is no activity, init has not
        // run, or a login dialog is already showing.
        final Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        if (!isInit) {
            return;
        }
        if (null != dialog && dialog.isShowing()) {
            return;
        }

        // A saved auto-login type wins over every dialog path. AutoLoginTask takes it from here,
        // and no dialog opens.
        if (doAutoLogin(activity)) {
            return;
        }

        // On the Shanyan path, the SDK login dialog opens only if one-tap login fails, through the
        // listener in shanyanLogin.
        if (DataCenter.getInstance().isOpenShanyan()) {
            shanyanLogin(activity);
        } else {
            openSdkLoginDialog(activity);
        }

    }

    private void doXianyuLogin(Activity activity) {
        // The dialog is kept in the field so that doLogin can tell it is showing.
        dialog = new MainDialog(activity);
        dialog.show();
    }

    private void doTomatoLogin(Activity activity) {
        // The saved value has the form "name&type", and the types "phone" and "account" open a
        // dialog with the name filled in. For example, "user01&account" opens AccountLoginDialog
        // with "user01". With no saved value, or another type, the plain MainLoginDialog opens.
        String username_curve = Ut.getStringParam(activity, "login_account_curve", "");
        Logger.i("main  username : " + username_curve);

        if (TextUtils.isEmpty(username_curve)) {
            dialog = new MainLoginDialog(activity);
        } else {
            String[] curve = username_curve.split("&");
            String type = curve[1];
            if (TextUtils.equals(type, "phone")) {
                String phone = curve[0];
                dialog = new MainLoginDialog(activity, phone);
            } else if (TextUtils.equals(type, "account")) {
                String account = curve[0];
                dialog = new AccountLoginDialog(activity, account);
            } else {
                dialog = new MainLoginDialog(activity);
            }
        }
        dialog.show();
    }

    /**
     * 自动登录
     */
    private boolean doAutoLogin(Activity activity) {
        // Any non-empty stored value counts as an auto-login request and is handed to
        // AutoLoginTask as its type. doLogout clears it by writing an empty string.
        String automatic_type = Ut.getStringParam(activity, "automatic_login", "");
        Logger.d("main  automatic : " + automatic_type);
        if (!TextUtils.isEmpty(automatic_type)) {
            AutoLoginTask task = new AutoLoginTask(activity, automatic_type);
            task.start();
            return true;
        }
        return false;
    }

    /**
     * 闪验登录（一键登录）
     * 失败后才打开登录页面
     *
     * @param activity
     */
    public void shanyanLogin(final Activity activity) {
        ShanyanVerifyTask.quickLogin(activity, new PhoneVerifyListener() {
            @Override
            public void quickLoginFail(boolean isDownLoading) {
                // The toast shows only when the listener reports isDownLoading as true. The login
                // dialog opens in both cases.
                if (isDownLoading) {
                    Toast.makeText(activity, "一键登录失败", Toast.LENGTH_LONG).show();
                }
                openSdkLoginDialog(activity);
            }
        });
    }

    private void openSdkLoginDialog(Activity activity) {
        // The flag comes from initialize: initXianyu stores true and initTomato stores false.
        if (DataCenter.getInstance().isXianyuSdk()) {
            doXianyuLogin(activity);
        } else {
            doTomatoLogin(activity);
        }
    }

    /**
     * 注销
     */
    @Override
    public void doLogout() {
        // Clears the login state and user in DataCenter and hides the floating button. It then
        // empties automatic_login, so the next doLogin skips auto-login, and calls the logout
        // listener if one is set.
        Logger.i("登出");
        // 清除登录信息
        DataCenter.getInstance().setLogined(false);
        DataCenter.getInstance().setCurrUserBean(null);

        // 隐藏浮标
        FloatViewManager.getInstance().hideFloatingView();

        // 清除自动登录
        Ut.setStringParam(DataCenter.getInstance().getActivity(), "automatic_login", "");

        if (null != mLogoutListener) {
            mLogoutListener.onLogout();
        }

    }

    @Override
    public void onVerified(int bindWay, IXianyuVerifiedListener listener) {
        // A user who is already verified gets isVerified on the listener, and no dialog opens.
        if (onVerified(listener)) return;
        Activity proxyActivity = DataCenter.getInstance().proxyActivity;
        // With no proxyActivity, PluginCallbackManager takes over if DataCenter has resources. In
        // that case the listener is not stored here. Only when neither exists does the main
        // activity host the dialog.
        if (proxyActivity == null) {
            if (DataCenter.getInstance().getResources() != null) {
                PluginCallbackManager.getInstance().showVerified();
                return;
            } else {
                proxyActivity = DataCenter.getInstance().getActivity();
            }
        }
        // The listener is stored in DataCenter before the dialog opens. The refresh callback below
        // also calls onSuccess on it directly.
        DataCenter.getInstance().setVerifiedListener(listener);
        VerifyIdentityDialog dialog = new VerifyIdentityDialog(proxyActivity, bindWay, new UCRefreshListener() {
            @Override
            public void onRefreshUi() {
                Logger.i("实名认证成功....");
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
        dialog.show();
    }

    private boolean onVerified(IXianyuVerifiedListener listener) {
        // Returns true whenever DataCenter reports the user as verified, even with a null
        // listener, so the caller stops there.
        if (DataCenter.getInstance().isVerified()) {
            if (listener != null) {
                Logger.i("当前为绑定状态，可直接支付");
                listener.isVerified();
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLogoutListener(final LogoutListener logoutListener) {
        this.mLogoutListener = logoutListener;
    }

    @Override
    public void setSplashListener(SplashListener mSplashListener) {
        this.mSplashListener = mSplashListener;
    }

    public SplashListener getSplashListener() {
        return mSplashListener;
    }

    @Override
    public void destroy() {
        // Unlike doLogout, this keeps the current user bean and the automatic_login value. It also
        // destroys the floating button instead of only hiding it.
        Logger.d("sdk执行destroy");
        // 清除登录信息
        DataCenter.getInstance().setLogined(false);
        // 销毁浮标
        FloatViewManager.getInstance().destroy();

    }

    @Override
    public void onBackPressed(final XianyuDialog.XianyuDialogCallback callback) {
        Activity activity = getActivity();
        if (null == activity) return;
        // The callback goes straight to the warning dialog, and this method does not act on the
        // user's choice.
        XianyuDialog dialog = new XianyuDialog(activity, XianyuDialog.DialogType.WARN, ResourceUtils.getValueStringByResId(activity, "xianyugame_quit_game_tip_content"), ResourceUtils.getValueStringByResId(activity, "xianyugame_text_confirm"), callback);
        dialog.show();
    }

    @Override
    public void setPurchaseListener(IpurchaseListener ipurchaseListener) {
        DataCenter.getInstance().setIpurchaseListener(ipurchaseListener);
    }

    private Activity getActivity() {
        // proxyActivity takes priority, and the activity stored by initialize is the fallback.
        Activity activity = DataCenter.getInstance().proxyActivity;
        if (null == activity) {
            activity = DataCenter.getInstance().getActivity();
        }
        return activity;
    }

    public void showWebActivity(String url, int type, final String title) {
        // Opens H5WebViewActivity with the url, url_type and title extras. It always starts from
        // DataCenter's main activity, even when a proxyActivity is set.
        Activity activity = DataCenter.getInstance().getActivity();
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("url_type", type);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * This holder class is loaded, and INSTANCE created, only on the first getInstance call. The
     * JVM does that once and in a thread-safe way.
     */
    private static class XoCoreInstance {
        private static final XoCore INSTANCE = new XoCore();
    }

}
