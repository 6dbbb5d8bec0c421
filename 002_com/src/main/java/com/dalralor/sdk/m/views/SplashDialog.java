/*
 * Shows a full-screen splash image for a fixed delay, then closes itself and notifies a
 * SplashCallback. The constructor sets window flags for display cutouts and hidden system bars.
 * onCreate builds an empty full-size LinearLayout as the content. showSplash loads a portrait or
 * landscape image from assets into that layout's background and posts a delayed message. When that
 * message arrives, the handler dismisses the dialog and calls onEnd. show must run before
 * showSplash, because rootLayout only exists after onCreate.
 */
package com.dalralor.sdk.m.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalralor.sdk.framework.utils.CommonUtil;
import com.dalralor.sdk.m.utils.LogUtil;

import java.io.File;

public class SplashDialog extends Dialog {
    private SplashDialog.SplashCallback callback;
    private Context context;
    /**
     * How long the splash stays up; showSplash converts it to milliseconds, so 2 gives a 2000 ms
     * delay.
     */
    private int delaySeconds = 2;
    private LinearLayout rootLayout;
    /**
     * Bound to the looper of the thread that builds the dialog; any message it receives ends the
     * splash, because the message's what value is never checked.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashDialog.this.dismiss();
            if (callback != null) {
                callback.onEnd();
            }
        }
    };

    public SplashDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        int sdkInt = Build.VERSION.SDK_INT;
        //刘海屏手机，设置内容穿透刘海区域
        if (sdkInt >= 28) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        //Android 版本不同,隐藏系统栏
        if (sdkInt >= 16) {
            // On 21 and above this call also runs on cutout devices and replaces the flags set
            // above, keeping a stable fullscreen layout while hiding the navigation and status
            // bars in immersive mode.
            if (sdkInt >= 21) {
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // SYSTEM_UI_FLAG_HIDE_NAVIGATION: 隐藏导航栏,同时会让用户所有点击事件当做第一次事件处理，
                        // 所以要处理第一次点击事件
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        //SYSTEM_UI_FLAG_FULLSCREEN: 隐藏状态栏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else {
                // On 16 to 20, only the status bar is hidden.
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    public void showSplash() {
        logStatus("闪屏开始：渠道闪屏");
        Bitmap splashBitmap = null;

        // The image is chosen by the orientation at the moment showSplash runs; both images live
        // under the dalralor_splash assets folder.
        if (CommonUtil.isScreenOriatationPortrait(context)) {//竖屏
            String splashFiles = "dalralor_splash" + File.separator + "dalralor_splash_port.jpg";
            splashBitmap = CommonUtil.getImageFromAssetsFile(context, splashFiles);
        } else {//横屏
            String splashFiles = "dalralor_splash" + File.separator + "dalralor_splash_land.jpg";
            splashBitmap = CommonUtil.getImageFromAssetsFile(context, splashFiles);
        }

        // The bitmap becomes the root layout's background, so it is stretched to fill the whole
        // dialog.
        BitmapDrawable splashDrawable = new BitmapDrawable(context.getResources(), splashBitmap);
        rootLayout.setBackground(splashDrawable);
        handler.sendEmptyMessageDelayed(0, delaySeconds * 1000);
    }

    @Override
    public void dismiss() {
        // Logs after the base dismiss, so the end message also appears when the handler closes the
        // splash.
        super.dismiss();
        logStatus("闪屏结束");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootLayout = new LinearLayout(context);
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.rootLayout.setGravity(Gravity.CENTER);
        this.setContentView(this.rootLayout);
    }

    public void show() {
        super.show();
        // By the time this logs, super.show has run onCreate, so rootLayout is ready for
        // showSplash.
        logStatus("闪屏开始：默认");
    }

    public void setCallback(SplashDialog.SplashCallback Callback) {
        this.callback = Callback;
    }

    public SplashDialog.SplashCallback getCallback() {
        return callback;
    }

    private void logStatus(String status) {
        LogUtil.log("SplashDialog", status);
    }

    public interface SplashCallback {
        void onEnd();
    }
}
