/*
 * Stand-in for the carrier one-key-login SDK: its auth page, built in code from ShanYanUIConfig
 * (background, logo, masked SIM number, login button, agreement check box and line, custom views).
 */
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class AuthActivity extends Activity {
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ShanYanUIConfig config = manager.getConfig(landscape);

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(0xffffffff);
        if (config.background != null) {
            root.setBackground(config.background);
        }
        if (config.logo != null) {
            ImageView logo = new ImageView(this);
            logo.setImageDrawable(config.logo);
            root.addView(logo, place(dp(config.logoWidth), dp(config.logoHeight), config.logoOffsetY));
        }
        TextView number = new TextView(this);
        number.setText(manager.getMaskedNumber());
        number.setTextColor(0xff333333);
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.numberSize);
        root.addView(number, place(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, config.numberOffsetY));

        Button login = new Button(this);
        login.setText(config.loginButtonText);
        login.setTextColor(0xffffffff);
        if (config.loginButton != null) {
            login.setBackground(config.loginButton);
        }
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.getVisibility() == View.VISIBLE && !checkBox.isChecked()) {
                    Toast.makeText(AuthActivity.this, "请勾选同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                manager.onLoginClicked(AuthActivity.this);
            }
        });
        root.addView(login, place(dp(config.loginButtonWidth), dp(config.loginButtonHeight), config.loginButtonOffsetY));

        LinearLayout privacy = new LinearLayout(this);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(this);
        if (config.checked != null && config.unchecked != null) {
            android.graphics.drawable.StateListDrawable box = new android.graphics.drawable.StateListDrawable();
            box.addState(new int[]{android.R.attr.state_checked}, config.checked);
            box.addState(new int[]{}, config.unchecked);
            checkBox.setButtonDrawable(box);
        }
        checkBox.setVisibility(config.checkBoxHidden ? View.GONE : View.VISIBLE);
        privacy.addView(checkBox);
        TextView privacyText = new TextView(this);
        privacyText.setText(config.privacyText);
        privacyText.setTextColor(config.privacyBaseColor);
        privacy.addView(privacyText);
        root.addView(privacy, place(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, config.privacyOffsetY));

        for (final ShanYanUIConfig.CustomView custom : config.customViews) {
            if (custom.view.getParent() != null) {
                ((ViewGroup) custom.view.getParent()).removeView(custom.view);
            }
            custom.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (custom.listener != null) {
                        custom.listener.onClick(AuthActivity.this, v);
                    }
                    if (custom.isFinish) {
                        finish();
                    }
                }
            });
            root.addView(custom.view);
        }
        setContentView(root);
        manager.onAuthPageShown(this);
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager.getInstance().onBackPressed(this);
    }

    @Override
    protected void onDestroy() {
        OneKeyLoginManager.getInstance().onAuthPageGone(this);
        super.onDestroy();
    }

    private RelativeLayout.LayoutParams place(int width, int height, int offsetYDp) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = dp(offsetYDp);
        return params;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
