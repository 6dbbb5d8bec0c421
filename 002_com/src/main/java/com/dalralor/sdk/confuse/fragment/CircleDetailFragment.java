/*
 * Builds a JavaScript-enabled WebView as its view. It loads the url argument only while the static
 * needsReload flag is true, either when the view is created or when the fragment is shown again
 * after being hidden. The flag is shared by every instance and cleared by the load that uses it,
 * so setting it once causes one load.
 */
package com.dalralor.sdk.confuse.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalralor.sdk.framework.web.plugs.SdkWebChromeClient;
import com.dalralor.sdk.s.app.floatwindow.BaseFloatWindowActivity;

/**
 * A community page in the float window (arguments "title" and "url"). When needsReload is set it
 * loads the url of its arguments again as it is shown.
 */
public class CircleDetailFragment extends Fragment {
    /**
     * Starts FALSE, so a fragment created before anyone sets it loads nothing.
     */
    public static Boolean needsReload = Boolean.FALSE;
    private WebView webView;

    public static CircleDetailFragment newInstance(String title, String url) {
        CircleDetailFragment fragment = new CircleDetailFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView each time the view is created; the plain WebViewClient makes links load in
        // this WebView instead of being handed to another app.
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The chrome client is also stored in BaseFloatWindowActivity's static field, which each
        // fragment replaces when it builds its view.
        BaseFloatWindowActivity.mWebChromeClient = new SdkWebChromeClient(getActivity());
        webView.setWebChromeClient(BaseFloatWindowActivity.mWebChromeClient);
        reload();
        return webView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible may trigger a reload; hiding does nothing.
        if (!hidden) {
            reload();
        }
    }

    private void reload() {
        // The flag is reset before loading, so a later showing reloads only if the flag is set
        // again; the null check covers a fragment whose view was never created.
        if (Boolean.TRUE.equals(needsReload) && webView != null) {
            needsReload = Boolean.FALSE;
            // The url comes from the arguments set by newInstance.
            webView.loadUrl(getArguments().getString("url"));
        }
    }
}
