/*
 * Blocking progress dialog shown over the topmost activity from ActivityManager. It ignores
 * outside touches and cancellation, starts its loading image's frame animation on construction and
 * stops it on dismiss. The title replaces the layout's default text only when it is non-empty.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.mvp.ui.activity.ActivityManager;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

/**
 * @description 登录和注册点击按钮时弹出的提示框
 */
public class LoadingDialog extends BaseDialog {
    private AnimationDrawable anim;
    public LoadingDialog(String title) {
        super(ActivityManager.getInstance().getTopActivity(), "xt_love_dialog_loading");
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView tv = (TextView) findViewById(ResourceUtils.getId(getContext(), "xt_love_tv_title"));
        ImageView iv = (ImageView) findViewById(ResourceUtils.getId(getContext(), "xt_love_iv_loading"));
        // The image's background must be an AnimationDrawable, or this cast fails.
        anim = (AnimationDrawable) iv.getBackground();
        anim.start();

        if (!StringUtil.isStringEmpty(title)) {
            tv.setText(title);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // anim is nulled afterwards, so a repeated dismiss skips the stop.
        if (anim != null) {
            anim.stop();
            anim = null;
        }
    }
}
