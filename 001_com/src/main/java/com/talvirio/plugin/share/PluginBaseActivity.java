package com.talvirio.plugin.share;

import android.os.Bundle;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.logic.ui.activity.BasePluginActivity;

/**
 * Base of the proxy page: while it lives it is DataCenter's proxy activity, so SDK dialogs and
 * pages open on it.
 */
public class PluginBaseActivity extends BasePluginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataCenter.getInstance().setProxyActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DataCenter.getInstance().getProxyActivity() == getActivity()) {
            DataCenter.getInstance().setProxyActivity(null);
        }
    }

    @Override
    protected String getRootLayoutViewId() {
        return null;
    }
}
