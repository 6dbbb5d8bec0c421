/*
 * Payment web page built on H5WebViewActivity. After the base onCreate sets up mWebView and mUrl,
 * it registers a JavaScript bridge, allows mixed content, installs its own WebViewClient and takes
 * the order id from the URL. Each navigation is first offered to doWeb, which hands mqqwpa and
 * weixin schemes to an external app, and then to the Alipay PayTask interceptor. Any other URL is
 * loaded again with a Referer header set to the auth URL. On destroy, the purchase listener in
 * DataCenter is told the purchase ended, and the hardware back key is swallowed throughout.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.widget.H5WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 支付宝、微信支付，使用内置浏览器界面
 * 1、如果是支付宝支付，需要拦截支付宝的链接。
 * 2、不支持内置客户端自带的硬件返回按钮
 */
public class PayWebViewActivity extends H5WebViewActivity {

    /**
     * Holds the text after "/doPay/" in the start URL and stays null when there is no such
     * segment; it builds the result page URL after an Alipay interception.
     */
    private String orderId;

    /**
     * 注入Javascript到网页中，让支付宝支付的时候调用
     */
    private final String NAME_SPASE = "Javascript";

    /**
     * Set by page scripts through doAlipay.
     */
    private String fulfillurl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * 1、注入Javascript，让支付宝支付时便于调用；
         * 2、设置支付宝拦截的WebViewClient。
         * */
        mWebView.addJavascriptInterface(new XyJavascriptInterface(this.getActivity()), NAME_SPASE);
        // Mixed content mode exists only from Lollipop on, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(webViewClient);

        //获取到订单
        String[] orderIdSplit = mUrl.split("/doPay/");
        // Example: ".../doPay/123" splits into two parts and orderId becomes "123". A URL without
        // "/doPay/" yields one part and leaves orderId unset; a URL containing it twice takes only
        // the middle part.
        if (orderIdSplit.length >= 2) {
            orderId = orderIdSplit[1];
        }
    }

    public class XyJavascriptInterface {
        private final Activity activity;

        public XyJavascriptInterface(Activity context) {
            this.activity = context;
        }

        /**
         * Callable from page scripts under the name in NAME_SPASE. WebView runs such calls on a
         * background thread, not the UI thread.
         */
        @JavascriptInterface
        public void doAlipay(final String url) {
            if (activity == null) {
                return;
            }
            try {
                fulfillurl = url;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean doWeb(WebView view, String url) {
        // Only these two scheme prefixes leave the WebView. Both branches return true, so the
        // WebView never tries to load the scheme itself, and a missing handler app only shows the
        // toast.
        if (url.startsWith("mqqwpa") || url.startsWith("weixin")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getActivity().startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getActivity(), "请先安装客户端App后再支付！", Toast.LENGTH_LONG).show();
                return true;
            }
        }
        return false;
    }

    /**
     * @param view webView.
     * @param url  url.
     * @return 是否被支付宝拦截.
     * @description 将拦截的网址去验证从网页一开始拦截、验证、以及验证后的支付
     */
    private boolean interceptAlipay(final WebView view, String url) {
        // payInterceptorWithUrl returns whether the URL is an Alipay payment URL that the SDK took
        // over; if so, the SDK runs the payment and calls back later with a return URL.
        final PayTask task = new PayTask(getActivity());

        return task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                // 支付结束返回
                final String returnUrl = result.getReturnUrl();

                Logger.d("payResultCode:" + result.getResultCode());
                Logger.d("url:" + returnUrl);

                if (!TextUtils.isEmpty(returnUrl)) {
                    // WebView calls must run on the UI thread, so loading the return URL is posted
                    // through runOnUiThread. An empty return URL leaves the page as it is.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(returnUrl);
                        }
                    });
                }
            }
        });
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default implementation passes the URL on to the string overload below, which
            // does the routing.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String urlString) {
            //如果调起的url是微信或者qq则直接返回
            if (doWeb(view, urlString)) {
                return true;
            }

            //如果url是支付宝支付url，则拦截解析操作
            if (interceptAlipay(view, urlString)) {
                // Once Alipay takes over, the WebView shows the result page built from the auth
                // URL, "/merge/doResult/" and orderId.
                view.loadUrl(DataCenter.getInstance().getAuthUrl() + "/merge/doResult/" + orderId);
                return true;
            }

            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", DataCenter.getInstance().getAuthUrl());

            // Any other URL is loaded again here with the Referer header added.
            view.loadUrl(urlString, extraHeaders);
            return super.shouldOverrideUrlLoading(view, urlString);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // mProgressBar from the base class is hidden after every finished page load.
            super.onPageFinished(view, url);
            //关闭加载弹框
            mProgressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not payment finished, so the listener hears of the
        // flow's end once per screen.
        IpurchaseListener ipurchaseListener = DataCenter.getInstance().getIpurchaseListener();
        if (ipurchaseListener != null) {
            ipurchaseListener.onPurchaseEnd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用手机的返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so it cannot close the payment page.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
