/*
 * Shows a full-width welcome strip at the top of the screen with the current account name from
 * DataCenter. The strip closes itself after two seconds. Tapping the switch-account button logs
 * out through XoCore and closes it at once.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.logic.ui.activity.BasePluginActivity;

public class WelcomeActivity extends BasePluginActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "xt_love_activity_welcome"));

        // Moving the window to the top with full width and wrap-content height makes this activity
        // a strip across the top of the screen rather than a full page.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.TOP;
        getWindow().setAttributes(attributes);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
    }

    private void initView() {
        // Views are found by resource-name strings through ResourceUtils, so these names must
        // match the ids in the layout.
        Button addClickListener = getView(ResourceUtils.getId(getActivity(), "xt_love_welcome_switch_account"));
        TextView tvAccount=getView(ResourceUtils.getId(getActivity(),"tv_account"));
        tvAccount.setText(DataCenter.getInstance().getAccount());
        addClickListener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换账号
                XoCore.getInstance().doLogout();
                WelcomeActivity.this.finish();
            }
        });

        // The handler is created on the thread running initView, and after 2000 ms the activity
        // finishes whether or not the user tapped anything.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WelcomeActivity.this.finish();//显示2s
            }
        }, 2000);
    }

    /**
     * Returns null, so no root layout id is supplied; the layout is set directly in onCreate.
     */
    @Override
    protected String getRootLayoutViewId() {
        return null;
    }
}
