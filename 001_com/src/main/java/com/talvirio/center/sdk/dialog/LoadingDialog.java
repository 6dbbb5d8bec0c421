/*
 * A modal loading dialog that opens on DataCenter's current activity. It hides the title close
 * icon, starts the frame animation on the spinner image and can show a custom message. dismiss
 * stops the animation and drops it.
 */
package com.talvirio.center.sdk.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

public class LoadingDialog extends BaseDialog {

    private AnimationDrawable anim;

    public LoadingDialog(String msg) {
        // The layout is named by string, and each view is looked up by resource name through
        // ResourceUtils.
        super(DataCenter.getInstance().getCurrentActivity(), "xianyu_dialog_loading");
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tvMsg = (TextView) findViewById(ResourceUtils.getId(getContext(), "xianyu_tv_title"));
        ImageView imageView = (ImageView) findViewById(ResourceUtils.getId(getContext(), "iv_loading"));
        ImageView close = (ImageView) findViewById(ResourceUtils.getId(getContext(), "pj_main_title_close"));
        if (close != null) {
            close.setVisibility(View.GONE);
        }
        // The spinner's background must be an AnimationDrawable, or this cast fails.
        anim = (AnimationDrawable) imageView.getBackground();
        anim.start();


        // An empty message leaves the title text that the layout sets.
        if (!StringUtil.isStringEmpty(msg)) {
            tvMsg.setText(msg);
        }
    }

    public void dismiss() {
        super.dismiss();
        // anim is set to null, so a second dismiss skips the stop.
        if (anim != null) {
            anim.stop();
            anim = null;
        }
    }
}
