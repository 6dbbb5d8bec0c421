/*
 * Stand-in for the carrier one-key-login SDK (a sign-in service that is not rebuilt here). It
 * plays the carrier's part on this machine: the SIM's phone number is a setting
 * (setSimPhoneNumber; null = no SIM, so every request fails), init succeeds for a non-empty app
 * id, and the auth page (view.AuthActivity, declared by the host app) shows that number. Its login
 * button hands back a token that names the phone: "SY" + the 11 digits + random hex, 40 characters
 * in all, which the account-server stand-in reads back. Codes: init 1022 ok / 1019 failed;
 * phone info 1022 / 1023; open page 1000 / 1023; login 1000 with {"token":…}, 1011 back.
 */
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.AuthActivity;

import java.util.UUID;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static String simPhoneNumber;

    private Context context;
    private boolean debug;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private OpenLoginAuthListener openListener;
    private OneKeyLoginListener loginListener;
    private boolean finishAfterLogin;
    private Activity authActivity;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** The phone number of the SIM in this device, or null for none. */
    public static void setSimPhoneNumber(String number) {
        simPhoneNumber = number;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = TextUtils.isEmpty(appId) ? null : context.getApplicationContext();
        log("init " + appId);
        if (this.context == null) {
            listener.getInitStatus(1019, "{\"innerDesc\":\"appId is empty\"}");
        } else {
            listener.getInitStatus(1022, "{\"innerDesc\":\"init ok\"}");
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (context != null && simPhoneNumber != null) {
            listener.getPhoneInfoStatus(1022, "{\"innerDesc\":\"prefetch ok\"}");
        } else {
            listener.getPhoneInfoStatus(1023, "{\"innerDesc\":\"no SIM number\"}");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        this.portraitConfig = portraitConfig;
        this.landscapeConfig = landscapeConfig;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (context == null || simPhoneNumber == null) {
            openListener.getOpenLoginAuthStatus(1023, "{\"innerDesc\":\"no SIM number\"}");
            return;
        }
        this.finishAfterLogin = isFinish;
        this.openListener = openListener;
        this.loginListener = loginListener;
        context.startActivity(new Intent(context, AuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void finishAuthActivity() {
        if (authActivity != null) {
            authActivity.finish();
        }
    }

    // Called by the auth page.

    public ShanYanUIConfig getConfig(boolean landscape) {
        ShanYanUIConfig config = landscape ? landscapeConfig : portraitConfig;
        return config != null ? config : new ShanYanUIConfig.Builder().build();
    }

    public String getMaskedNumber() {
        return simPhoneNumber.substring(0, 3) + "****" + simPhoneNumber.substring(7);
    }

    public void onAuthPageShown(Activity activity) {
        authActivity = activity;
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(1000, "{\"innerDesc\":\"auth page shown\"}");
        }
    }

    public void onAuthPageGone(Activity activity) {
        if (authActivity == activity) {
            authActivity = null;
        }
    }

    /** The login button: a token naming the SIM's number. */
    public void onLoginClicked(Activity activity) {
        String token = "SY" + simPhoneNumber + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
        if (loginListener != null) {
            loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + token + "\"}");
        }
        if (finishAfterLogin) {
            activity.finish();
        }
    }

    public void onBackPressed(Activity activity) {
        if (loginListener != null) {
            loginListener.getOneKeyLoginStatus(1011, "{\"innerDesc\":\"back\"}");
        }
        activity.finish();
    }

    private void log(String msg) {
        if (debug) {
            Log.d("OneKeyLogin", msg);
        }
    }
}
