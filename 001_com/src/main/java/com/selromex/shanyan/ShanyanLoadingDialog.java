/*
 * A transparent, full-screen dialog that the user cannot cancel. It loads the
 * shanyan_dialog_loading layout by name and runs the frame animation on its iv_loading image until
 * it is dismissed. Ids are resolved at runtime, so both names must exist in the host package.
 */
package com.selromex.shanyan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class ShanyanLoadingDialog extends Dialog {

    private AnimationDrawable anim;

    public ShanyanLoadingDialog(Context context) {
        super(context);
        // init runs before setContentView because requestWindowFeature must be called before
        // content is added; otherwise Android throws an AndroidRuntimeException.
        init();
        setContentView(getLayoutId(context, "shanyan_dialog_loading"));

        ImageView loadView = (ImageView) findViewById(getId(context, "iv_loading"));
        // The cast requires the background of iv_loading to be an AnimationDrawable; anything else
        // throws ClassCastException.
        anim = (AnimationDrawable) loadView.getBackground();
        anim.start();
    }

    public static int getLayoutId(Context context, String layoutName){
        return getShareId(context, "layout", layoutName);
    }

    public static int getId(Context context, String idName) {
        return getShareId(context, "id", idName);
    }

    /**
     * getIdentifier already returns 0 for an unknown name, and the catch also turns any exception
     * into 0.
     */
    public static int getShareId(Context context, String type, String idName) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(idName, type, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // anim is cleared after stopping, so a repeated dismiss skips the stop.
        if(anim != null) {
            anim.stop();
            anim = null;
        }
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
