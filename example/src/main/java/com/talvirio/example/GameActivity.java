package com.talvirio.example;

import android.app.Activity;
import android.os.Bundle;

import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;

/**
 * A game's part, and no more: init the SDK with the account server's URL (the extra "authUrl"),
 * the flavour (the extra "tomato") and a one-key-login app id (the extra "shanyanAppId"), listen
 * for login and logout, then log in.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitConfig config = new InitConfig();
        config.setAppid("1001");
        config.setAppkey("example-app-key");
        config.setCid("1");
        config.setChannel("example");
        config.setAuthUrl(getIntent().getStringExtra("authUrl"));
        config.setShowLoginClose(true);
        config.setShanyanAppId(getIntent().getStringExtra("shanyanAppId"));

        XoSDK sdk = XoSDK.getInstance();
        // A game calls this from its Application; it starts one-key login when there is an app id.
        sdk.onApplicationCreate(getApplication(), config);
        InitializeListener initialized = new InitializeListener() {
            @Override
            public void initback(int code) {
                System.out.println("init result: " + code);
            }
        };
        if (getIntent().getBooleanExtra("tomato", false)) {
            sdk.initTomato(this, config, initialized);
        } else {
            sdk.initXianyu(this, config, initialized);
        }
        sdk.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                System.out.println("login success: xyid=" + userBean.getXyid() + " account=" + userBean.getAccount());
            }

            @Override
            public void onCancel() {
                System.out.println("login cancelled");
            }

            @Override
            public void onFailure(String error) {
                System.out.println("login failed: " + error);
            }
        });
        sdk.setLogoutListener(new LogoutListener() {
            @Override
            public void onLogout() {
                System.out.println("logged out");
            }
        });
        sdk.doLogin();
    }
}
