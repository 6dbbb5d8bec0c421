/*
 * Contract a plugin implements. initSDK receives the activity, a debug flag, the InitDataConfig,
 * Resources, a ClassLoader and the ISDKTotalListenter callback. Further calls drive login, logout,
 * account switching, verification and exit.
 */
package com.talvirio.plugin_framework;

import android.app.Activity;
import android.content.res.Resources;

public interface IPluginAllocationCenter extends IPlugin{

    void initSDK(Activity activity, boolean isDebug, InitDataConfig initConfig, Resources resources, ClassLoader classLoader, ISDKTotalListenter sdkTotalListenter);

    void doLogout();

    void doSwitchLogin();

    void exitGame();

    void login();

    void onDestroy();

    void onVerified(int ageStatus);

    void setCustomerUrl(String value);

    void setAgreement_url(String value);

    void showCustomerCenter();

    void dismissWholeDialog();

    void onVerifyAuthSuccess();

    void setSwitchAccount(boolean isSwitch);

    void setPrivacyAgreement(String agreement_url);
}
