/*
 * A screen with no layout of its own that passes the QQ account and customer URL extras straight
 * to WebViewUt.contactOnlineServie. Through the callback it finishes itself when the dialog
 * reports either confirm or cancel.
 */
package com.talvirio.common.logic.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.XtDialog;

public class ShowDialogActivity extends Activity {

    public static final String QQ_ACCOUNT = "qqAccount";
    public static final String CUSTOMER_URL = "customerUrl";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebViewUt.contactOnlineServie(this, getIntent().getStringExtra(QQ_ACCOUNT), getIntent().getStringExtra(CUSTOMER_URL), new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }
}
