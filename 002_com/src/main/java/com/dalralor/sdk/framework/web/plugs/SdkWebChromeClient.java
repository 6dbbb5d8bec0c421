package com.dalralor.sdk.framework.web.plugs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets a web page pick a file: the chooser starts for a result on the page's activity, and
 * onActivityResult hands the chosen files back to the page.
 */
public class SdkWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE = 0x5346;
    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public SdkWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        filePathCallback = callback;
        activity.startActivityForResult(params.createIntent(), REQUEST_FILE);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE && filePathCallback != null) {
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
