/*
 * Bridges the host's plugin framework to XoSDK: initSDK keeps the host's listener in a static
 * field, copies the host's init config into an InitConfig, starts one of two SDK variants and
 * registers login and logout listeners. The remaining methods mostly hand calls straight to XoSDK
 * or DataCenter, while SDK results come back through anonymous callbacks that forward each outcome
 * to the host listener. That static listener is shared with CallbackFuseCenter and MainActivity,
 * and it stays null until initSDK runs, so every forward checks it and becomes a no-op before
 * initialisation.
 */
package com.talvirio.plugin.share;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.listener.IXianyuVerifiedListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.mvp.ui.activity.ActivityManager;
import com.talvirio.center.sdk.plugin.PluginCallbackManager;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.XtDialog;
import com.talvirio.plugin_framework.IPluginAllocationCenter;
import com.talvirio.plugin_framework.ISDKTotalListenter;
import com.talvirio.plugin_framework.InitDataConfig;

/**
 * 登录注册等入口操作功能
 *
 */
public class AllocationCenter implements IPluginAllocationCenter {

    /**
     * Static so the other plugin classes can report to the host; it is set only by initSDK.
     */
    public static ISDKTotalListenter mISDKTotalListenter;


    /**
     * SDK初始化
     */
    @Override
    public void initSDK(Activity gameMainActivity, boolean isXianyuSdk, InitDataConfig initDataConfig, Resources resources, ClassLoader classLoader, ISDKTotalListenter iSDKTotalListenter) {
        // Stored before any SDK setup so that callbacks raised from here on can reach the host.
        mISDKTotalListenter = iSDKTotalListenter;
        // Each host setting is copied field by field; a setting not copied here never reaches the
        // SDK.
        InitConfig initConfig = new InitConfig();
        initConfig.setAppid(initDataConfig.getAppid());
        initConfig.setAppkey(initDataConfig.getAppkey());
        initConfig.setCashCoupon(initDataConfig.isShow_CashCoupon());
        initConfig.setCid(initDataConfig.getCid());
        initConfig.setChannel(initDataConfig.getChannelSYID());
        initConfig.setShanyanAppId(initDataConfig.getShanyanAppId());
        initConfig.setAuthUrl(initDataConfig.getAuthUrl());
        initConfig.setShowCustomer(initDataConfig.isShow_client());
        initConfig.setShowGuest(initDataConfig.isShow_guest());
        initConfig.setShowLogo(initDataConfig.isShow_logo());
        initConfig.setShowLoginClose(initDataConfig.isShow_login_close());

        DataCenter.getInstance().setResources(resources);
        XoSDK.getInstance().onApplicationCreate(gameMainActivity.getApplication(), initConfig);

        // The flag picks which of the two SDK init paths runs; both receive the same config and a
        // null third argument.
        if (isXianyuSdk) {
            XoSDK.getInstance().initXianyu(gameMainActivity, initConfig, null);
        } else {
            XoSDK.getInstance().initTomato(gameMainActivity, initConfig, null);
        }
        Logger.e("-插件初始化成功-");
        // The listeners are final fields built with this object, so they are non-null when
        // registered here.
        XoSDK.getInstance().setLoginListener(loginListener);
        XoSDK.getInstance().setLogoutListener(logoutListener);
        PluginCallbackManager.getInstance().initCallback();
    }

    /**
     * 登录
     *
     */
    @Override
    public void login() {
        // The outcome arrives asynchronously through loginListener, not as a return value.
        XoSDK.getInstance().doLogin();
    }

    /**
     * 客服中心
     *
     */
    @Override
    public void showCustomerCenter() {
        XoSDK.getInstance().showCustomerCenter();
    }

    /**
     * 退出游戏
     */
    @Override
    public void exitGame() {
        // Confirm and cancel are both reported to the host, as the plugin_exit page does.
        XoSDK.getInstance().onBackPressed(new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                if (mISDKTotalListenter != null) {
                    // The host is told the player chose to quit.
                    mISDKTotalListenter.onSureQuitBack();
                }
            }

            @Override
            public void onCancel() {
                if (mISDKTotalListenter != null) {
                    // The host is told the quit was called off.
                    mISDKTotalListenter.onCancelQuitResult();
                }
            }
        });
    }

    /**
     * 退出登录
     *
     */
    @Override
    public void doLogout() {
        XoSDK.getInstance().doLogout();
    }

    /**
     * 切换账号
     */
    @Override
    public void doSwitchLogin() {
        // Same call as doLogout; the host then learns of it through logoutListener, which reports
        // onSwitchAccount.
        XoSDK.getInstance().doLogout();
    }

    /**
     * 设置 用户协议地址
     *
     * @param url 协议地址
     */
    @Override
    public void setAgreement_url(String url) {
        DataCenter.getInstance().setAgreementUrl(url);
    }

    /**
     * 设置 客服地址
     *
     * @param url customer_url
     */
    @Override
    public void setCustomerUrl(String url) {
        DataCenter.getInstance().setCustomerUrl(url);
    }

    /**
     * 设置 隐私协议地址
     *
     * @param privacy_agreement
     */
    @Override
    public void setPrivacyAgreement(String privacy_agreement) {
        DataCenter.getInstance().setPrivacyAgreement(privacy_agreement);
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Destroys as XoSDK.destroy does; the static host listener stays set.
        XoSDK.getInstance().destroy();
    }

    /**
     * 实名状态
     *
     * @param verifiedStatus 实名状态
     */
    @Override
    public void onVerified(int verifiedStatus) {
        // The three SDK outcomes map to host calls: success to onVerifiedComplete, cancel to
        // onVerifiedCall, and already verified to isVerified.
        XoSDK.getInstance().onVerified(verifiedStatus, new IXianyuVerifiedListener() {
            @Override
            public void onSuccess() {
                if (mISDKTotalListenter != null) {
                    mISDKTotalListenter.onVerifiedComplete();
                }
            }

            @Override
            public void onCancel() {
                if (mISDKTotalListenter != null) {
                    mISDKTotalListenter.onVerifiedCall();
                }
            }

            @Override
            public void isVerified() {
                if (mISDKTotalListenter != null) {
                    mISDKTotalListenter.isVerified();
                }
            }

        });
    }

    /**
     * 终止SDK 所有弹框内容
     */
    @Override
    public void dismissWholeDialog() {
        DataCenter.getInstance().dismissWholeDialog();
    }

    /**
     * 融合登录成功后打开欢迎页，并关闭SDK页面
     */
    @Override
    public void onVerifyAuthSuccess() {
        Logger.d("融合login成功");
        // The host opens the welcome page only when there is no proxy activity and a host listener
        // exists; in every other case, including both being null, XoSDK opens it.
        Activity proxyActivity = DataCenter.getInstance().getProxyActivity();
        if (proxyActivity == null && mISDKTotalListenter != null) {
            mISDKTotalListenter.openWelcomeActivity();
        } else {
            XoSDK.getInstance().openWelcomeActivity();
        }
        // SDK pages are cleared after the welcome page is opened, and the proxy activity, if any,
        // is finished last.
        ActivityManager.getInstance().deleteAllActivity();
        if (proxyActivity != null) {
            proxyActivity.finish();
        }
    }

    /**
     * 设置是否为切换账号
     *
     * @param isSwitch
     */
    @Override
    public void setSwitchAccount(boolean isSwitch) {
        DataCenter.getInstance().setSwitchAccount(isSwitch);
    }

    /**
     * 登录监听
     */
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onSuccess(UserBean user) {
            // The base implementation runs first; nothing reaches the host when the user or the
            // host listener is null.
            super.onSuccess(user);
            if (user == null || mISDKTotalListenter == null) return;
            mISDKTotalListenter.onLoginSuccess(user.getXyid(), user.getToken());
            // Only a verified value of exactly "1" counts as verified; null or any other text
            // reports false.
            if (TextUtils.equals(user.getVerified(), "1")) {
                mISDKTotalListenter.onVerify(true);
            } else {
                mISDKTotalListenter.onVerify(false);
            }
        }

        @Override
        public void onCancel() {
            if (mISDKTotalListenter != null) {
                mISDKTotalListenter.onLoginCancel();
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            if (mISDKTotalListenter != null) {
                mISDKTotalListenter.onLoginFailure(errorMsg);
            }
        }
    };

    /**
     * 退出监听
     */
    private final LogoutListener logoutListener = new LogoutListener() {
        @Override
        public void onLogout() {
            if (mISDKTotalListenter != null) {
                // A logout is reported to the host as an account switch, so doLogout and
                // doSwitchLogin look the same to the host.
                mISDKTotalListenter.onSwitchAccount();
            }
        }
    };
}
