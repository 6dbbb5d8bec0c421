/*
 * Static helpers that open the customer service, user agreement and privacy pages through
 * WebViewUt. Each takes its URL from DataCenter and falls back to a built-in URL when the value is
 * empty or null. Opening customer service also logs a tracking event whose kind depends on whether
 * the call came from the login page.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.common.logic.ui.WebViewUt;

public class WebActivityUt {

    /**
     * 打开在线客服界面
     *
     * @param activity
     */
    public static void contactOnlineServie(Activity activity, boolean isFromLoginPage) {
        // The event is logged before the page opens, so it is recorded even if opening fails.
        doLogEvent(isFromLoginPage);

        WebViewUt.contactOnlineServie(activity, DataCenter.getInstance().getQQAccount(), getCustomerUrl());
    }

    /**
     * 获取接口获取的客服链接
     *
     * @return
     */
    public static String getCustomerUrl() {
        String customerUrl = DataCenter.getInstance().getCustomerUrl();
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the built-in
        // link.
        if (TextUtils.isEmpty(customerUrl)) {
            customerUrl = "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true";
        }

        return customerUrl;
    }

    /**
     * 打开用户协议界面。
     *
     * @param activity Activity。
     */
    public static void openUserAgreement(Activity activity) {
        String url = DataCenter.getInstance().getAgreementUrl();
        // Same null-or-empty fallback as the customer service link.
        if (TextUtils.isEmpty(url)) {
            url = "https://source.studio.example/agreement/agreement.html";
        }

        WebViewUt.openUserAgreement(activity, url);
    }

    /**
     * 打开隐私协议界面。
     *
     * @param activity Activity。
     */
    public static void openPrivacyAgreement(Activity activity) {
        String url = DataCenter.getInstance().getPrivacyAgreement();
        if (TextUtils.isEmpty(url)) {
            url = "https://source.studio.example/agreement/policy.html";
        }

        WebViewUt.openPrivacyAgreement(activity, url);
    }

    /**
     * 做日志上传
     *
     * @param isFromLoginPage 是否来自于登录界面
     */
    public static void doLogEvent(boolean isFromLoginPage) {
        // Clicks from the login page and from the center are logged as separate events.
        if (isFromLoginPage) {
            UploadTrackSdk.logClickContactServiceEvent();
        } else {
            UploadTrackSdk.logClickContactServiceInCenterEvent();
        }
    }
}
