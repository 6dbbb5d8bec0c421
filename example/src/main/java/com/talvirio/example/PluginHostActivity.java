/*
 * Runs the plug-in flow from a host page. onCreate loads the plug-in's entry class by name through
 * the activity's own class loader and casts it to IPluginAllocationCenter. It fills an
 * InitDataConfig and calls initSDK with the activity as the listener, then calls login. Every
 * listener method below only prints its name and arguments, so the run's output shows which
 * callbacks the plug-in made and in what order.
 */
package com.talvirio.example;

import android.app.Activity;
import android.os.Bundle;

import com.talvirio.plugin_framework.IPluginAllocationCenter;
import com.talvirio.plugin_framework.ISDKTotalListenter;
import com.talvirio.plugin_framework.InitDataConfig;

/**
 * A plug-in host's part: load the plug-in's entry class by name, init it with the account server's
 * URL (the extra "authUrl"), print every callback, then log in.
 */
public class PluginHostActivity extends Activity implements ISDKTotalListenter {
    /**
     * Set once in onCreate, before initSDK and login use it; it stays null if loading fails, but
     * that failure is rethrown.
     */
    IPluginAllocationCenter sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The entry class must be reachable from this activity's class loader and have a
            // public no-argument constructor, or newInstance throws.
            sdk = (IPluginAllocationCenter) getClassLoader().loadClass("com.talvirio.plugin.share.AllocationCenter").newInstance();
        } catch (ReflectiveOperationException e) {
            // Wrapping the error ends onCreate here, instead of going on to a NullPointerException
            // at initSDK.
            throw new IllegalStateException(e);
        }
        InitDataConfig config = new InitDataConfig();
        config.setAppid("1001");
        config.setAppkey("example-app-key");
        config.setCid("1");
        config.setChannelSYID("example");
        // If the intent has no "authUrl" extra, getStringExtra returns null, and that null is what
        // the config carries.
        config.setAuthUrl(getIntent().getStringExtra("authUrl"));
        // The class loader that found the entry class is passed on, and this activity receives
        // every callback below.
        sdk.initSDK(this, true, config, null, getClassLoader(), this);
        System.out.println("plug-in initialised");
        // login is called right after initSDK returns, so it comes after the "initialised" line.
        sdk.login();
    }

    public void onVerifiedCall() { System.out.println("onVerifiedCall"); }
    public void onVerify(boolean isShow) { System.out.println("onVerify " + isShow); }
    public void onSwitchAccount() { System.out.println("onSwitchAccount"); }
    public void onLoginSuccess(String uid, String token) { System.out.println("onLoginSuccess uid=" + uid + " token=" + token); }
    public void onLoginFailure(String msg) { System.out.println("onLoginFailure " + msg); }
    public void onLoginCancel() { System.out.println("onLoginCancel"); }
    public void onSureQuitBack() { System.out.println("onSureQuitBack"); }
    public void isVerified() { System.out.println("isVerified"); }
    public void onCancelQuitResult() { System.out.println("onCancelQuitResult"); }
    public void onVerifiedComplete() { System.out.println("onVerifiedComplete"); }
    public void showVerifyIdentity() { System.out.println("showVerifyIdentity"); }
    public void showCustomerCenter() { System.out.println("showCustomerCenter"); }
    public void showMobileLogin() { System.out.println("showMobileLogin"); }
    public void showH5WebView(String title, String url) { System.out.println("showH5WebView " + title + " " + url); }
    public void openWelcomeActivity() { System.out.println("openWelcomeActivity"); }
}
