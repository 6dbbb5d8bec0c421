/*
 * Shows a web page in a WebView, taking the url, title and mode from intent extras, and steers
 * each link the page follows. Links with the listed app schemes open other apps through intents.
 * Alipay pay links go to PayTask, which is followed by loading a result page for the order. Any
 * other link is reloaded with a Referer header. In pay mode the order id is cut from the url, the
 * back key is ignored, and the purchase listener is told when the screen is destroyed. A
 * JavaScript bridge can set a follow-up url that is loaded once after an app is launched.
 */
package com.talvirio.center.sdk.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.WebViewDownLoadListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.activity.BasePluginActivity;

import java.util.HashMap;
import java.util.Map;

public class H5WebViewActivity extends BasePluginActivity {

    protected WebView mWebView;
    /**
     * Pay mode enables order id parsing, the locked back key and the purchase-end callback; any
     * other value, including the default 0, behaves as plain browsing.
     */
    public static final int TYPE_PAY = 1;
    public static final int TYPE_ACT_DETAIL = 5;

    public static final String URL_TYPE = "url_type";
    public static final String URL = "url";
    public static final String TITLE = "title";

    protected ProgressBar mProgressBar;
    protected String mUrl;
    private int mUrlType;
    private String mTitle;
    private TextView mTvTitle;
    private View mIvBack;
    private View mBtnBackGame;
    /**
     * Set only in pay mode from the text after "/doPay/" and appended to the result page url after
     * an Alipay intercept.
     */
    private String orderId;
    /**
     * Written by the JavaScript bridge and used once by doWeb after an external app is started,
     * then cleared.
     */
    private String fulfillurl;
    /**
     * Name under which the page's JavaScript reaches the bridge object.
     */
    private final String NAME_SPASE = "Javascript";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(this, "xianyu_activity_h5_webview"));

        mUrl = getIntent().getStringExtra(URL);
        mUrlType = getIntent().getIntExtra(URL_TYPE, 0);
        mTitle = getIntent().getStringExtra(TITLE);

        mWebView = (WebView) findViewById(ResourceUtils.getId(this, "xy_webview"));
        mProgressBar = (ProgressBar) findViewById(ResourceUtils.getId(this, "pb_load"));
        mIvBack = findViewById(ResourceUtils.getId(this, "xy_ll_back"));
        mBtnBackGame = findViewById(ResourceUtils.getId(this, "xy_ll_back_game"));
        mTvTitle = (TextView) findViewById(ResourceUtils.getId(this, "tv_title"));
        mTvTitle.setText(mTitle);
        // Runs before loadUrl so JavaScript, the bridge and both clients are in place for the
        // first load.
        configWebview();

        mIvBack.setOnClickListener(mBackListener);
        mBtnBackGame.setOnClickListener(mBackGameListener);
        mWebView.loadUrl(mUrl);

        if (mUrlType == TYPE_PAY) {
            String[] strs = mUrl.split("/doPay/");
            if (strs != null && strs.length >= 2) {
                orderId = strs[1];
            }
        }
    }

    /**
     * Steps back through the WebView history first and closes the screen only when there is
     * nothing to go back to.
     */
    private View.OnClickListener mBackListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                backUp();
            }
        }
    };

    /**
     * Closes the screen at once, whatever the history holds.
     */
    private View.OnClickListener mBackGameListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            backUp();
        }
    };

    private void configWebview() {

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Every load bypasses the cache and goes to the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setDisplayZoomControls(false);// API大于11时设置是否显示控件
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.addJavascriptInterface(new XyJavascriptInterface(this), NAME_SPASE);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setDownloadListener(new WebViewDownLoadListener(this));

    }

    /**
     * Shows the bar while progress is below 100 and hides it at 100.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);

            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

    };

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // The base implementation passes the url to the String overload below, so both
            // callbacks share one routing path.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Routing order is external schemes first, then the Alipay interceptor, then a plain
            // reload; a true result means the WebView must not load the url itself.
            if (doWeb(view, url)) {
                return true;
            }

            // 判断是否为支付宝url
            if (interceptAlipay(view, url)) {
                // After PayTask takes the url, the page moves to "<authUrl>/merge/doResult/12345"
                // for order "12345".
                view.loadUrl(DataCenter.getInstance().getAuthUrl() + "/merge/doResult/" + orderId);
                return true;
            }

            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", DataCenter.getInstance().getAuthUrl());
            // Loads the url here with the Referer header, which is why true is returned instead of
            // letting the WebView load it.
            view.loadUrl(url, extraHeaders);

            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar on finish too, in case progress never reported 100.
            mProgressBar.setVisibility(View.GONE);
        }
    };

    /**
     * 方法描述：判断某一个url是否为支付宝url
     * @param url 需要判断的url
     * @return 是支付宝url返回true，否则返回false.
     */
    public boolean parseScheme(String url) {
        if (url.contains("platformapi/startapp")) {
            return true;
        } else if (url.contains("platformapi") && (url.contains("startapp"))) {
            return true;
        } else {
            return false;
        }
    }

    //它的使命是用来拦截url
    protected boolean doWeb(WebView view, String url) {
        // Urls with the tel:, upwrp:, weixin or mqqwpa prefixes are handed to ACTION_VIEW. If no
        // app takes them, startActivity throws and a toast asks the user to install the app. True
        // is returned either way, so the WebView never tries to load these urls.
        if (url.startsWith("tel:") || url.startsWith("upwrp:")
                || url.startsWith("weixin") || url.startsWith("mqqwpa")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);

                if (!TextUtils.isEmpty(fulfillurl)) {
                    view.loadUrl(fulfillurl.trim());
                    fulfillurl = null;
                }
            } catch (Exception e) {
                Toast.makeText(this, "请先安装客户端App后再支付！", Toast.LENGTH_LONG).show();
            }
            return true;
        }

        //processing alipay scheme url
        if (parseScheme(url)) {
            try {
                Intent intent;
                // Parses an intent: url. The BROWSABLE category and the cleared component make
                // Android resolve the target from the action, data and category. A failure returns
                // false, so the caller goes on to the Alipay interceptor.
                intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        return false;
    }

    private boolean interceptAlipay(final WebView view, final String url) {
        // PayTask reports whether it took the url. Its callback moves to the UI thread before
        // touching the WebView, because a WebView must be used from that thread.
        final PayTask task = new PayTask(this);
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                final String returnUrl = result.getReturnUrl();
                Logger.d("payResultCode:" + result.getResultCode());
                Logger.d("url:" + returnUrl);
                // An empty return url leaves the page as the caller set it, on the doResult page.
                if (!TextUtils.isEmpty(returnUrl)) {
                    H5WebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(returnUrl); // 此处推荐使用异步的方式切换到主线程进行同步
                        }
                    });
                }
            }
        });
        return isIntercepted;
    }

    @Override
    public void onDestroy() {
        try {
            if (mWebView != null) {
                // The WebView is blanked, its history cleared and it is detached from its parent
                // before destroy(); a failure at any step is caught so super.onDestroy still runs.
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView.clearHistory();

                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // In pay mode the listener hears onPurchaseEnd on every destroy, whatever the payment
        // outcome.
        if (mUrlType == TYPE_PAY) {
            IpurchaseListener listener = DataCenter.getInstance().getIpurchaseListener();
            if (listener != null) {
                listener.onPurchaseEnd();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; the page is not reloaded.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.i("landscape    " + "横屏");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.i("portrait      " + "竖屏");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //捕获返回键
            // Pay mode consumes the back key and does nothing, so the screen can only be left
            // through the on-screen buttons; true is returned in both branches, so the default
            // finish never runs.
            if (mUrlType == TYPE_PAY) {

            } else {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    backUp();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class XyJavascriptInterface {

        private Activity activity;

        public XyJavascriptInterface(Activity act) {
            this.activity = act;
        }

        @JavascriptInterface
        public void doAlipay(String url) {
            if (activity == null) {
                return;
            }
            try {
                // Only stores the url; doWeb loads it after the next external app launch.
                fulfillurl = url;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both back paths and the back key end here, which triggers onDestroy and its cleanup.
     */
    private void backUp() {
        this.finish();
    }

    @Override
    protected String getRootLayoutViewId() {
        return null;
    }
}
