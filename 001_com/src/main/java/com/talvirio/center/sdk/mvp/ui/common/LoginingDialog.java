/*
 * Non-cancellable progress dialog that shows the account being logged in and runs a frame
 * animation until it is dismissed. An empty account falls back to a fixed guest label. Outside
 * touches and default cancelling are blocked, but a back key press still dismisses it through the
 * key listener.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class LoginingDialog extends BaseDialog {
    private AnimationDrawable anim;

    public LoginingDialog(Context context, String account) {
        super(context, "xianyu_dialog_logining");

        // The title view is resolved with mContext from BaseDialog, while the loading image below
        // uses the constructor's context.
        TextView tv = (TextView) findViewById(ResourceUtils.getId(mContext, "pj_tv_title"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (TextUtils.isEmpty(account)) {
            account = "游客";
        }

        // 账号名转义后再拼入HTML
        String safeAccount = TextUtils.htmlEncode(account);

        // Html.fromHtml with flags exists from API 24 (N); older versions use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml("帐号：<font color='#c30202'>" + safeAccount + "</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml("帐号：<font color='#c30202'>" + safeAccount + "</font>"));
        }

        ImageView iv = (ImageView) findViewById(ResourceUtils.getId(context, "iv_loading"));
        anim = (AnimationDrawable) iv.getBackground();
        anim.start();

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false leaves the key to default handling. The dialog is already
                // dismissed here, even though setCancelable(false) blocks the default cancel.
                return false;
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (anim != null) {
            anim.stop();
            anim = null;
        }
    }
}
