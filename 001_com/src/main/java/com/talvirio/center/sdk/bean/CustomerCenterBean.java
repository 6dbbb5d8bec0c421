/*
 * Holds one row's display data in plain mutable fields. Callers fill a row through the setters,
 * and the list adapters read it back through the getters. No value is checked.
 */
package com.talvirio.center.sdk.bean;

/**
 * One row of the user-centre and account-management lists. type is one of verify, phone,
 * password, "" (coupon), account, customer, group, agreement, privacy.
 */
public class CustomerCenterBean {
    /**
     * A drawable resource id, which UserCenterGridAdapter passes straight to setImageResource
     * without any check.
     */
    private int titleIconId;
    private String titleText;
    private String type;
    private String content;
    /** 0 keeps the layout's colour. */
    private int contentColor;
    /**
     * Starts as true, so a row shows its right arrow unless a caller turns it off.
     */
    private boolean showArrowRight = true;
    /**
     * Starts as false. The bean only stores it; nothing here ties it to type or content.
     */
    private boolean bind;

    public int getTitleIconId() {
        return titleIconId;
    }

    public void setTitleIconId(int titleIconId) {
        this.titleIconId = titleIconId;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public boolean isShowArrowRight() {
        return showArrowRight;
    }

    public void setShowArrowRight(boolean showArrowRight) {
        this.showArrowRight = showArrowRight;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
