/*
 * A dialog that cannot be cancelled, shown while an account logs in. It shows the account name in
 * red, or "游客" when the name is empty, and runs a spinner animation. The back key closes it, and
 * dismiss stops the animation and releases it.
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourceUtils;

public class LoginingDialog extends BaseDialog {

    private AnimationDrawable anim;

    public LoginingDialog(Context context, String name) {
        super(context, "xianyu_dialog_logining");
        TextView tvNum = (TextView) findViewById(ResourceUtils.getId(mContext, "pj_tv_title"));

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (TextUtils.isEmpty(name)) {
            name = "游客";
        }
        // Android N and later take the flags form of Html.fromHtml. Older versions get the form
        // with one argument, and both give the same legacy parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            tvNum.setText(Html.fromHtml("帐号：<font color='#c30202'>" + name + "</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvNum.setText(Html.fromHtml("帐号：<font color='#c30202'>" + name + "</font>"));
        }

        ImageView imageView = (ImageView) findViewById(ResourceUtils.getId(context, "iv_loading"));
        anim = (AnimationDrawable) imageView.getBackground();
        anim.start();
        // setCancelable(false) stops back from closing the dialog by itself, so this listener
        // dismisses it by hand. It still returns false, so the key event is not marked as handled.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return false;
                }

                return false;
            }
        });
    }

    public void dismiss() {
        super.dismiss();
        if (anim != null) {
            anim.stop();
            anim = null;
        }
    }


}
