/*
 * Shows a centered exit prompt with an optional ad banner and two buttons, and reports the user's
 * choice through ExitCallBack. The constructor records the screen size; onCreate then applies the
 * theme, inflates the layout, sizes the content box from that size and wires the listeners. The
 * exit button sets exitClicked before dismissing, so the shared dismiss listener calls close()
 * only for the other ways out: the continue button, back, or any other dismissal.
 */
package com.dalralor.sdk.s.app.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalralor.sdk.confuse.config.FloatConfig;
import com.dalralor.sdk.framework.utils.CommonUtil;
import com.dalralor.sdk.framework.utils.ImageUtil;
import com.talvirio.common.logic.ui.WebViewUt;

public class ExitDialog extends Dialog {
    private Button exitButton;
    private Button continueButton;
    private ImageView bannerView;
    private RelativeLayout contentLayout;
    private RelativeLayout adLayout;
    private Context hostContext;
    private ExitCallBack callBack;
    private int screenWidth;
    private int screenHeight;
    /**
     * Set only by the exit button and never cleared; the dismiss listener reads it to tell an exit
     * from a close.
     */
    private boolean exitClicked;

    public ExitDialog(final Context context, final ExitCallBack exitCallBack) {
        super(context);
        this.hostContext = context;
        this.callBack = exitCallBack;

        // Screen size is captured once at construction, so a later rotation does not update the
        // box sizing.
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views are built with its
        // attributes.
        this.getContext().setTheme(CommonUtil.getResourcesID("aiyoures_dialog_theme", "style", hostContext));
        this.setContentView(CommonUtil.getResourcesID("aiyoures_dialog_exitgame", "layout", hostContext));
        initViews();

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // dismissed without pressing exit counts as closing the dialog
                if (!exitClicked) {
                    callBack.close();
                }
            }
        });
    }

    private void initViews() {
        contentLayout = (RelativeLayout) this.findViewById(CommonUtil.getResourcesID("mContent", "id", hostContext));
        FrameLayout.LayoutParams contentParams;
        // Landscape sizes the box from the height: 70% of the height tall and 1.4 times that wide.
        // Portrait uses 90% of the width, with 70% of that as the height; a 1000 px wide portrait
        // screen gives about 900 by 630.
        if (CommonUtil.isScreenLandscape(hostContext)) {
            contentParams = new FrameLayout.LayoutParams((int) (1.4 * (screenHeight * 0.7)), (int) (screenHeight * 0.7));
        } else {
            contentParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.7));
        }
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);
        ImageView logoView = (ImageView) this.findViewById(CommonUtil.getResourcesID("exitdialog_starlogo", "id", hostContext));
        bannerView = (ImageView) this.findViewById(CommonUtil.getResourcesID("exitdialog_bg", "id", hostContext));
        exitButton = (Button) this.findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn", "id", hostContext));
        continueButton = (Button) this.findViewById(CommonUtil.getResourcesID("exitdialog_continuebtn", "id", hostContext));
        adLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("exitdialog_ad_view","id", hostContext));

        // The ad image loads only when an image URL is configured. Success reveals the ad area and
        // sets the bitmap; failure changes nothing.
        if (!TextUtils.isEmpty(FloatConfig.exitAdImageUrl)) {
            ImageUtil imgUtil = new ImageUtil(hostContext);
            imgUtil.loadImage(FloatConfig.exitAdImageUrl, new ImageUtil.ImageCallback() {

                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    adLayout.setVisibility(View.VISIBLE);
                    bannerView.setImageBitmap(bitmap);
                }

                @Override
                public void onFail(String message) {

                }
            });
        }
        // The banner listener is attached even when no image loaded; a tap opens the link only if
        // a link URL is set.
        bannerView.setOnClickListener(new BannerClickListener());
        exitButton.setOnClickListener(new ExitClickListener());
        continueButton.setOnClickListener(new ContinueClickListener());
    }

    class BannerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(FloatConfig.exitAdLinkUrl)) {
                WebViewUt.showH5WebActivity((Activity) hostContext, FloatConfig.exitAdLinkUrl, "");
            }
        }
    }

    class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The flag is set before exit() and dismiss() so the dismiss listener sees it and
            // skips close().
            exitClicked = true;
            callBack.exit();
            ExitDialog.this.dismiss();
        }

    }

    class ContinueClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Dismissing here triggers the dismiss listener, which reports close() because
            // exitClicked is still false.
            ExitDialog.this.dismiss();
        }

    }

    /**
     * close() fires for every dismissal other than the exit button; exit() fires when exit is
     * pressed, before the dialog is dismissed.
     */
    public interface ExitCallBack {
        public void close();

        public void exit();
    }
}
