/*
 * Stand-in for the Alipay SDK (a billing service that is not rebuilt here). No Alipay app or
 * service is reachable, so nothing is ever paid: a URL of the Alipay gateway is intercepted and
 * answered unpaid (result code 6001, no return URL); any other URL is not intercepted and the page
 * loads it itself.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        if (url == null || !url.contains("alipay.com")) {
            return false;
        }
        if (callback != null) {
            callback.onPayResult(new H5PayResultModel("6001", ""));
        }
        return true;
    }
}
