/*
 * Shows a themed hint dialog sized from the screen width, plays a frame animation from the hint
 * image's background, and forwards taps on its cancel and confirm texts to a listener. The screen
 * width is read once in the constructor. onCreate looks up the views by resource name. The
 * animation started there is stopped when the dialog is detached from its window. setListener must
 * be called before either text can be tapped, since the click handlers call the listener directly.
 */
package com.dalralor.sdk.m.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralor.sdk.framework.utils.CommonUtil;

public class FloatHintDialog extends Dialog {
    private Context context;
    private AnimationDrawable animation;
    private ImageView hintImage;
    private RelativeLayout floatWindowLayout;
    private TextView cancelText;
    private TextView confirmText;
    private FloatHintDialog.onClickFloatHintDialogListener listener;
    /**
     * Display width in pixels, captured only at construction and never refreshed afterwards.
     */
    private int screenWidth;
    private int theme;

    public FloatHintDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.theme = theme;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
    }

    private void initViews() {
        this.floatWindowLayout = (RelativeLayout) this.findViewById(CommonUtil.getResourcesID("aiyoures_dialog_floatwindow", "id", this.context));
        // Landscape makes the box half the screen width wide, with a height of 0.7 of that width,
        // so 1920 px gives 960 x 672. Portrait makes it 0.7 of the width, with a height of 0.9 of
        // that width, so 1080 px gives 756 x 680 after int truncation.
        if (CommonUtil.isScreenLandscape(this.context)) {
            this.floatWindowLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (this.screenWidth * 0.5), (int) (this.screenWidth * 0.5 * 0.7), Gravity.CENTER));
        } else {
            this.floatWindowLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (this.screenWidth * 0.7), (int) (this.screenWidth * 0.7 * 0.9), Gravity.CENTER));
        }

        this.hintImage = (ImageView) this.findViewById(CommonUtil.getResourcesID("aiyoures_float_hint_anim", "id", this.context));
        this.cancelText = (TextView) this.findViewById(CommonUtil.getResourcesID("aiyoures_float_hint_cancel", "id", this.context));
        this.confirmText = (TextView) this.findViewById(CommonUtil.getResourcesID("aiyoures_float_hint_confirm", "id", this.context));
    }

    private void bindListeners() {
        this.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatHintDialog.this.listener.onClickCancel();
            }
        });
        this.confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatHintDialog.this.listener.onClickConfirm();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied to the context again before inflating, so the layout's themed
        // attributes resolve against it.
        this.getContext().setTheme(this.theme);
        this.setContentView(CommonUtil.getResourcesID("aiyoures_dialog_floatwindow", "layout", this.context));
        // Order matters: the views must be found before startAnimation reads hintImage's
        // background and before bindListeners attaches handlers to the two texts.
        this.initViews();
        this.startAnimation();
        this.bindListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the running frame loop once the dialog leaves the window, so it does not keep
        // animating after the dialog closes.
        if (this.animation != null && this.animation.isRunning()) {
            this.animation.stop();
        }
    }

    private void startAnimation() {
        if (this.hintImage != null) {
            // The image's background is cast straight to AnimationDrawable, so the layout must
            // give it a frame animation.
            this.animation = (AnimationDrawable) this.hintImage.getBackground();
            this.animation.start();
        }
    }

    public void setListener(FloatHintDialog.onClickFloatHintDialogListener listener) {
        this.listener = listener;
    }

    public interface onClickFloatHintDialogListener {
        void onClickCancel();

        void onClickConfirm();
    }
}
