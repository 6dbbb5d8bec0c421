/*
 * Builds one item of the floating menu: an icon image with a red-dot image laid over it, both
 * found in a layout looked up by name through ResourceUtils. Every constructor runs initView
 * first, then fills the icon either from a drawable id or by loading an image URI through the
 * ImageLoader that ImageLoaderFactory supplies. When DataCenter holds a Resources object, the
 * layout, the red-dot drawable and the getResources override all use it. Otherwise the view's own
 * resources are used.
 */
package com.talvirio.center.sdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.ImageLoaderFactory;
import com.talvirio.center.sdk.utils.ResourceUtils;

public class FloatItemView extends LinearLayout {
    private ImageLoader mImageLoader;
    public String mId;
    private ImageView icon;
    private ImageView redpoint;

    /**
     * 是否显示红点
     */
    public int isRed;

    /**
     * Must run before the icon or red dot is touched, since it assigns both fields. With
     * DataCenter resources, the layout XML is read from that Resources object and inflated into
     * this view. Without them, the layout id is inflated through the view's own context.
     */
    private void initView(Context context) {
        Resources resources = DataCenter.getInstance().getResources();
        if (resources != null) {
            LayoutInflater
                    .from(context)
                    .inflate(resources.getLayout(ResourceUtils.getLayoutId(context, "xianyu_widget_float_item")), this);
        } else {
            inflate(getContext(), ResourceUtils.getLayoutId(context, "xianyu_widget_float_item"), this);
        }
        icon = (ImageView) findViewById(ResourceUtils.getId(context, "fit_iv_icon"));
        redpoint = (ImageView) findViewById(ResourceUtils.getId(context, "fit_iv_redpoint"));
        int resId = ResourceUtils.getDrawableId(context, "xianyu_image_redpoint");
        if (resources != null) {
            // API 21 and up use the theme-aware getDrawable overload with a null theme; older
            // levels fall back to the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                redpoint.setImageDrawable(resources.getDrawable(resId, null));
            } else {
                redpoint.setImageDrawable(resources.getDrawable(resId));
            }
        } else {
            redpoint.setImageResource(resId);
        }

    }

    public FloatItemView(Context context, int resId) {
        super(context);
        initView(context);
        // getResources is overridden below, so this branch reads resId from the DataCenter
        // Resources, and the id has to belong to that set.
        if (DataCenter.getInstance().getResources() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon.setImageDrawable(getResources().getDrawable(resId, null));
            } else {
                icon.setImageDrawable(getResources().getDrawable(resId));
            }
        } else {
            icon.setImageResource(resId);
        }

    }

    /**
     * 构造气泡
     */
    public FloatItemView(Context context, final String icon, String name) {
        super(context);
        // The loader must be obtained before initView and displayImage, because displayImage below
        // needs it.
        mImageLoader = ImageLoaderFactory.getImageLoader(context);
        initView(context);
        // All four callbacks are empty, so nothing here reacts to the load starting, finishing,
        // failing or being cancelled.
        mImageLoader.displayImage(icon, this.icon, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * 构造气泡
     */
    public FloatItemView(Context context, String icon, String name, String id) {
        super(context);
        mImageLoader = ImageLoaderFactory.getImageLoader(context);
        this.mId = id;
        initView(context);
        mImageLoader.displayImage(icon, this.icon);
    }

    /**
     * 构造气泡
     *
     * @param isRed   是否显示红点
     */
    public FloatItemView(Context context, String icon, String name, int isRed) {
        super(context);
        mImageLoader = ImageLoaderFactory.getImageLoader(context);
        this.isRed = isRed;
        initView(context);
        mImageLoader.displayImage(icon, this.icon);
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    /**
     * GONE also frees the dot's layout space, unlike INVISIBLE; the caller passes the choice in
     * directly rather than through isRed.
     */
    public void showRedpoint(boolean show) {
        if (show) {
            redpoint.setVisibility(View.VISIBLE);
        } else {
            redpoint.setVisibility(View.GONE);
        }

    }

    @Override
    public Resources getResources() {
        // Every resource lookup through this view, including the icon drawables in the first
        // constructor, prefers the DataCenter Resources and falls back to the framework's only
        // when that is null.
        Resources resources = DataCenter.getInstance().getResources();
        if (resources != null) {
            return resources;
        }
        return super.getResources();
    }

}
