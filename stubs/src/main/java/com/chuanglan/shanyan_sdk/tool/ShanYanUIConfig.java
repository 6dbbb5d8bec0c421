/*
 * Stand-in for the carrier one-key-login SDK: the look of the auth page. Only what the stand-in's
 * page draws is kept (background, logo, number, login button, check box, privacy line, custom
 * views); the other settings are accepted and have no effect on it.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    public Drawable background;
    public Drawable logo;
    public int logoWidth = 60;
    public int logoHeight = 60;
    public int logoOffsetY = 100;
    public int numberOffsetY = 180;
    public int numberSize = 24;
    public Drawable loginButton;
    public String loginButtonText = "本机号码一键登录";
    public int loginButtonWidth = 280;
    public int loginButtonHeight = 45;
    public int loginButtonOffsetY = 250;
    public Drawable checked;
    public Drawable unchecked;
    public boolean checkBoxHidden;
    public int privacyOffsetY = 330;
    public int privacyBaseColor = 0xff777777;
    public String privacyText = "";
    public final List<CustomView> customViews = new ArrayList<>();

    public static class CustomView {
        public final View view;
        public final boolean isFinish;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean isFinish, ShanYanCustomInterface listener) {
            this.view = view;
            this.isFinish = isFinish;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();
        private final String[] privacyWords = new String[5];
        private String privacyOne = "";
        private String privacyTwo = "";

        public Builder setAuthBGImgPath(Drawable drawable) {
            config.background = drawable;
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return this;
        }

        public Builder setAuthNavHidden(boolean hidden) {
            return this;
        }

        public Builder setLogoWidth(int width) {
            config.logoWidth = width;
            return this;
        }

        public Builder setLogoHeight(int height) {
            config.logoHeight = height;
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            config.logoOffsetY = offsetY;
            return this;
        }

        public Builder setLogoImgPath(Drawable drawable) {
            config.logo = drawable;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            config.numberOffsetY = offsetY;
            return this;
        }

        public Builder setNumberSize(int size) {
            config.numberSize = size;
            return this;
        }

        public Builder setNumberBold(boolean bold) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            config.loginButton = drawable;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            config.loginButtonHeight = height;
            return this;
        }

        public Builder setLogBtnWidth(int width) {
            config.loginButtonWidth = width;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.loginButtonOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnTextSize(int size) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.loginButtonText = text;
            return this;
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            config.checked = drawable;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            config.unchecked = drawable;
            return this;
        }

        public Builder setCheckBoxWH(int width, int height) {
            return this;
        }

        public Builder setcheckBoxOffsetXY(int offsetX, int offsetY) {
            return this;
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            config.checkBoxHidden = hidden;
            return this;
        }

        public Builder setSloganOffsetBottomY(int offsetY) {
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            return this;
        }

        public Builder setSloganTextSize(int size) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            config.privacyOffsetY = offsetY;
            return this;
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int offsetY) {
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            return this;
        }

        /**
         * linkColor is dropped here, whereas the SDK colours the privacy names with it.
         */
        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            config.privacyBaseColor = baseColor;
            return this;
        }

        /**
         * Only the name is kept. The URL is ignored, so the stub's page shows plain text, whereas
         * the SDK makes the name a link that opens this URL.
         */
        public Builder setAppPrivacyOne(String name, String url) {
            privacyOne = name;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            privacyTwo = name;
            return this;
        }

        /**
         * The privacy line reads: first, carrier terms, second, privacyOne, third, privacyTwo,
         * fourth, fifth.
         */
        public Builder setPrivacyText(String first, String second, String third, String fourth, String fifth) {
            privacyWords[0] = first;
            privacyWords[1] = second;
            privacyWords[2] = third;
            privacyWords[3] = fourth;
            privacyWords[4] = fifth;
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return this;
        }

        public Builder setPrivacySmhHidden(boolean hidden) {
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean atLast) {
            return this;
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return this;
        }

        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            config.customViews.add(new CustomView(view, isFinish, listener));
            return this;
        }

        public ShanYanUIConfig build() {
            StringBuilder text = new StringBuilder();
            // The carrier terms are a fixed title here, while the SDK names the terms of the SIM's
            // own carrier.
            String[] parts = {privacyWords[0], "《认证服务条款》", privacyWords[1], privacyOne, privacyWords[2], privacyTwo, privacyWords[3], privacyWords[4]};
            for (String part : parts) {
                if (part != null) {
                    text.append(part);
                }
            }
            config.privacyText = text.toString();
            return config;
        }
    }
}
