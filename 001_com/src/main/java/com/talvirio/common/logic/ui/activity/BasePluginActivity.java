package com.talvirio.common.logic.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * Base of the SDK's pages. mProxyActivity is the activity that shows the page: a host's proxy when
 * one hands itself in, else the page itself, so that a page with no host is its own proxy.
 */
public abstract class BasePluginActivity extends Activity {
    protected Activity mProxyActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mProxyActivity == null) {
            mProxyActivity = this;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Activity getActivity() {
        return mProxyActivity != null ? mProxyActivity : this;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(String idName) {
        return (T) getActivity().findViewById(ResourceUtils.getId(getActivity(), idName));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        return (T) getActivity().findViewById(id);
    }

    /**
     * @return the id name of the page's root view, or null
     */
    protected abstract String getRootLayoutViewId();
}
