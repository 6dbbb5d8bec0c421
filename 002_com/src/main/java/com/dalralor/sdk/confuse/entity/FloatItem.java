package com.dalralor.sdk.confuse.entity;

import android.graphics.Bitmap;

/**
 * One entry of the float window's strip or menu: a local drawable or a downloaded image, and the
 * circle id and page, or title and page, that it opens.
 */
public class FloatItem {
    private int imageResId;
    private Bitmap imageBitmap;
    private String circleId;
    private String circleUrl;
    private String title;
    private String url;

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    /** The landscape menu's name for the same drawable. */
    public void setIcon(int drawableResId) {
        this.imageResId = drawableResId;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    /** The landscape menu's name for the same image. */
    public Bitmap getIconBitmap() {
        return imageBitmap;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleUrl(String circleUrl) {
        this.circleUrl = circleUrl;
    }

    public String getCircleUrl() {
        return circleUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
