/*
 * Callback set: onLoginSuccess carries a uid and token, onLoginFailure a message, and
 * showH5WebView a title and URL. The others take no data except the boolean of onVerify.
 */
package com.talvirio.plugin_framework;

public interface ISDKTotalListenter {

    void onVerifiedCall();

    void onVerify(boolean isShow);

    void onSwitchAccount();

    void onLoginSuccess(String uid, String token);

    void onLoginFailure(String msg);

    void onLoginCancel();

    void onSureQuitBack();

    void isVerified();

    void onCancelQuitResult();

    void onVerifiedComplete();

    void showVerifyIdentity();

    void showCustomerCenter();

    void showMobileLogin();

    void showH5WebView(String title, String url);

    void openWelcomeActivity();
}
