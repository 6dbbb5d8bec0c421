/*
 * Mutable holder of initialization settings: five identifier strings, an optional authUrl and five
 * display flags. Getters return whatever the setters last stored, so the strings stay null until
 * set, while the flags start with the defaults given on their fields.
 */
package com.talvirio.plugin_framework;

public class InitDataConfig {
    private String appid;
    private String appkey;
    private String cid;
    private String channelSYID;
    private String shanyanAppId;
    /** The account server's base URL; null keeps the SDK's built-in one. */
    private String authUrl;

    /**
     * show_logo, show_guest and show_client start true, so a caller that never sets them gets them
     * enabled.
     */
    private boolean show_logo = true;
    private boolean show_guest = true;
    private boolean show_client = true;

    /**
     * show_CashCoupon is the only flag that starts false; show_login_close starts true.
     */
    private boolean show_CashCoupon = false;
    private boolean show_login_close = true;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChannelSYID() {
        return channelSYID;
    }

    public void setChannelSYID(String channelSYID) {
        this.channelSYID = channelSYID;
    }

    public String getShanyanAppId() {
        return shanyanAppId;
    }

    public void setShanyanAppId(String shanyanAppId) {
        this.shanyanAppId = shanyanAppId;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public boolean isShow_logo() {
        return show_logo;
    }

    public void setShow_logo(boolean show_logo) {
        this.show_logo = show_logo;
    }

    public boolean isShow_guest() {
        return show_guest;
    }

    public void setShow_guest(boolean show_guest) {
        this.show_guest = show_guest;
    }

    public boolean isShow_client() {
        return show_client;
    }

    public void setShow_client(boolean show_client) {
        this.show_client = show_client;
    }

    public boolean isShow_CashCoupon() {
        return show_CashCoupon;
    }

    public void setShow_CashCoupon(boolean show_CashCoupon) {
        this.show_CashCoupon = show_CashCoupon;
    }

    public boolean isShow_login_close() {
        return show_login_close;
    }

    public void setShow_login_close(boolean show_login_close) {
        this.show_login_close = show_login_close;
    }

    /**
     * Lists the ten fields other than authUrl, in declaration order.
     */
    @Override
    public String toString() {
        return "InitDataConfig{" +
                "appid='" + appid + '\'' +
                ", appkey='" + appkey + '\'' +
                ", cid='" + cid + '\'' +
                ", channelSYID='" + channelSYID + '\'' +
                ", shanyanAppId='" + shanyanAppId + '\'' +
                ", show_logo=" + show_logo +
                ", show_guest=" + show_guest +
                ", show_client=" + show_client +
                ", show_CashCoupon=" + show_CashCoupon +
                ", show_login_close=" + show_login_close +
                '}';
    }
}
