/*
 * Plugin page that reads a "startType" extra from each intent it gets and runs the matching SDK
 * action: login, customer center, exit dialog, identity verification or welcome page. It registers
 * a DataCenter listener that finishes the page once it is handed a non-empty activity stack. Exit
 * results reach the host in two steps: a cancel is reported at once, while a confirm only sets
 * isComfirm and finishes the page, and onDestroy then reports the quit.
 */
package com.talvirio.plugin.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.listener.IFinishViewListenter;
import com.talvirio.center.sdk.listener.IXianyuVerifiedListener;
import com.talvirio.common.logic.ui.XtDialog;

import java.util.Stack;

public class MainActivity extends PluginBaseActivity {
    private String type;
    private Intent intent;
    /**
     * Set only by the exit dialog's confirm and read in onDestroy; it is never reset, so later
     * destroys of the same instance report again.
     */
    private boolean isComfirm = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh listener is registered on every create; it finishes only for a non-null stack
        // with at least one activity.
        DataCenter.getInstance().setIFinishViewListenter(new IFinishViewListenter() {
            //宿主activity栈不为空时，关闭当前页面
            @Override
            public void onViewNumber(Stack<Activity> activitys) {
                if (activitys != null && activitys.size() > 0) {
                    finish();
                }
            }
        });

        // With no intent, no action starts and the page stays open.
        intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("startType");
            startUpUi();
        }

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The field is replaced so that plugin_verify reads verifiedStatus from the newest intent
        // rather than the first one.
        this.intent = intent;
        if (intent != null) {
            type = intent.getStringExtra("startType");
            startUpUi();
        }
    }

    /**
     * 启用不同页面
     */
    private void startUpUi() {
        Log.e("xianyu", " proxyActivity " + DataCenter.getInstance().getProxyActivity());
        // A missing or unrecognised type matches no branch, so nothing is started and the page is
        // not finished.
        if (TextUtils.equals(type, "plugin_login")) {
            XoSDK.getInstance().doLogin();
        } else if (TextUtils.equals(type, "plugin_customer")) {
            XoSDK.getInstance().showCustomerCenter();
        } else if (TextUtils.equals(type, "plugin_exit")) {
            XoSDK.getInstance().onBackPressed(new XtDialog.XtDialogCallback() {
                @Override
                public void onComfirm() {
                    isComfirm = true; //退出sdk
                    // The quit is not reported here; onDestroy does it once the page is gone.
                    finish();
                }

                @Override
                public void onCancel() {
                    if (AllocationCenter.mISDKTotalListenter != null) {
                        AllocationCenter.mISDKTotalListenter.onCancelQuitResult();
                    }
                    finish();
                }

            });
        } else if (TextUtils.equals(type, "plugin_verify")) {
            // A missing extra gives status 0.
            int verifiedStatus = intent.getIntExtra("verifiedStatus", 0);
            XoSDK.getInstance().onVerified(verifiedStatus, new IXianyuVerifiedListener() {
                @Override
                public void onSuccess() {
                    if (AllocationCenter.mISDKTotalListenter != null) {
                        AllocationCenter.mISDKTotalListenter.onVerifiedComplete();
                    }
                }

                @Override
                public void onCancel() {
                    if (AllocationCenter.mISDKTotalListenter != null) {
                        AllocationCenter.mISDKTotalListenter.onVerifiedCall();

                    }
                }

                @Override
                public void isVerified() {
                    if (AllocationCenter.mISDKTotalListenter != null) {
                        AllocationCenter.mISDKTotalListenter.isVerified();
                    }
                }
            });
        } else if (TextUtils.equals(type, "plugin_welcome")) {
            // The page finishes right after opening the welcome page, while the other branches
            // leave finishing to a dialog or to the DataCenter listener.
            XoSDK.getInstance().openWelcomeActivity();
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a confirmed exit reaches the host; a cancel was already reported from the dialog
        // callback.
        if (isComfirm) {
            if (AllocationCenter.mISDKTotalListenter != null) {
                AllocationCenter.mISDKTotalListenter.onSureQuitBack();
            }
        }
    }
}
