/*
 * Declares the public SDK surface the host game calls: application setup, two activity-based
 * initialisation variants, login and logout, customer and account screens, back-key handling,
 * verification, and registration of listeners and URLs. Callers work only through this abstract
 * type and obtain the implementation from getInstance.
 */
package com.talvirio.center.sdk;

import android.app.Activity;
import android.app.Application;

import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.listener.IXianyuVerifiedListener;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.listener.SplashListener;
import com.talvirio.common.logic.ui.XtDialog;

public abstract class XoSDK {
    public abstract void onApplicationCreate(Application app, InitConfig initConfig);
    public abstract void initXianyu(Activity activity, InitConfig initConfig, InitializeListener initializeListener);
    public abstract void openWelcomeActivity();
    public abstract void initTomato(Activity activity, InitConfig initConfig, InitializeListener initializeListener);

    public abstract void onBackPressed(XtDialog.XtDialogCallback callback);
    /**
     * Delegates to XoCore.getInstance, whose return type must be an XoSDK subtype for this to
     * compile.
     */
    public static XoSDK getInstance() {
       return XoCore.getInstance();
    }

    public abstract void destroy();

    public abstract void doLogin();

    public abstract void doLogout();

    public abstract void showCustomerCenter();

    public abstract void setSplashListener(SplashListener splashListener);

    public abstract void setLoginListener(LoginListener loginListener);

    public abstract void setLogoutListener(LogoutListener logoutListener);

    public abstract void setPurchaseListener(IpurchaseListener purchaseListener);

    public  abstract void setPrivacyAgreement(String agreement);

    public abstract void setAgreementUrl(String agreementUrl);

    public abstract void setCustomerUrl(String customerUrl);

    public abstract void showAccountManage();

    public abstract void onVerified(int verifiedStatus, final IXianyuVerifiedListener xianyuVerifiedListener);

}
