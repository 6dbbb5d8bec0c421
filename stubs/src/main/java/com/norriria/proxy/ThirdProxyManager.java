/*
 * Stand-in for the channel plug-in host's base class (a host program that is not rebuilt here).
 * It keeps the activity and application the host hands in, turns the adapter's results into
 * calls to the host's Listener, and plays the host's order step: createOrder gives the order an
 * id and a sign computed from it, then calls pay.
 */
package com.norriria.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThirdProxyManager {
    private static final AtomicInteger ORDERS = new AtomicInteger();

    /** What the host hears back. */
    public interface Listener {
        void onProtocol(boolean agreed);

        void onInit(boolean ok, ProxyError error);

        void onLogin(boolean ok, ProxyLoginInfo info, ProxyError error);

        void onLogout(boolean ok, ProxyError error);

        void onPay(boolean ok, String orderId, ProxyError error);

        void onUpdateRole(boolean ok, ProxyRole role, ProxyError error);
    }

    protected Activity mActivity;
    protected Application mApplication;
    protected String payCallbackUrl;
    protected ProxyRole mProxyRole;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected ProxyError newError(int code, String msg) {
        return new ProxyError(code, msg);
    }

    protected void onProtocol(boolean agreed) {
        listener.onProtocol(agreed);
    }

    protected void onInit(boolean ok, ProxyError error) {
        listener.onInit(ok, error);
    }

    protected void onLogin(boolean ok, ProxyLoginInfo info, ProxyError error) {
        listener.onLogin(ok, info, error);
    }

    protected void onLogout(boolean ok, ProxyError error) {
        listener.onLogout(ok, error);
    }

    protected void onPay(boolean ok, String orderId, ProxyError error) {
        listener.onPay(ok, orderId, error);
    }

    protected void onUpdateRole(boolean ok, ProxyRole role, ProxyError error) {
        listener.onUpdateRole(ok, role, error);
    }

    public abstract void showFloat(boolean showFloat);

    public abstract boolean protocol();

    public abstract void initSDK(Context context);

    public abstract void login();

    public abstract void logout();

    public abstract boolean exit();

    public abstract void switchAccount();

    public abstract void pay(ProxyRole role, ProxyPay pay);

    public void updateRole(ProxyRole role) {
        mProxyRole = role;
    }

    /** The host's order step: an order id and its sign, then pay. */
    public void createOrder(ProxyPay pay, ProxyRole role) {
        String orderId = "FX" + System.currentTimeMillis() + "-" + ORDERS.incrementAndGet();
        pay.setFx_order_id(orderId);
        pay.setSign(md5(orderId + "&" + pay.getOrder_amount() + "&" + pay.getExtrasParams()));
        pay(role, pay);
    }

    public void onAppCreate(Application application) {
        mApplication = application;
    }

    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public abstract void onActivityStart();

    public abstract void onActivityRestart();

    public abstract void onActivityResume();

    public abstract void onActivityPause();

    public abstract void onActivityStop();

    public void onActivityDestroy() {
        mActivity = null;
    }

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public void onNewIntent(Intent intent) {
    }

    public abstract void onConfigurationChanged(Application application, Configuration newConfig);

    public void onActivityConfigurationChanged(Configuration newConfig) {
    }

    public abstract void attachBaseContext(Application application, Context base);

    public abstract void onTerminate(Application application);

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
