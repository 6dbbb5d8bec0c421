/*
 * Mutable holder for the SDK's start-up settings: app identifiers and keys, channel, auth URL,
 * third-party keys and boolean display flags. It is built with the no-argument constructor, filled
 * through setters and read back through getters, and toString renders every field.
 */
package com.talvirio.center.sdk.bean;

public class InitConfig {
    private String appid;
    private String appkey;
    private String cid;
    private String channel;
    private String authUrl;
    private String shanyanAppId;
    /**
     * This flag is final and false, with no getter or setter, so it appears only in toString and
     * cannot be changed.
     */
    private final boolean isShowSplash = false;
    /**
     * The coupon flag starts false, and the three show flags below start true, so they read true
     * until a setter changes them.
     */
    private boolean isCashCoupon = false;
    private boolean isShowLogo = true;
    private boolean isShowGuest = true;
    private boolean isShowCustomer = true;
    /**
     * Has no initializer, so it reads false, like any boolean field, until set.
     */
    private boolean isShowLoginClose;
    /**
     * All four strings start null and stay null until their setters run.
     */
    private String qqGroupKey, qqAccount, afDevKey, sdkVersion;

    public InitConfig() {

    }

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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getShanyanAppId() {
        return shanyanAppId;
    }

    public void setShanyanAppId(String shanyanAppId) {
        this.shanyanAppId = shanyanAppId;
    }


    public boolean isCashCoupon() {
        return isCashCoupon;
    }

    /**
     * The setter name drops the is prefix, so under JavaBeans naming the property is cashCoupon
     * while the field is isCashCoupon.
     */
    public void setCashCoupon(boolean cashCoupon) {
        isCashCoupon = cashCoupon;
    }

    public boolean isShowLogo() {
        return isShowLogo;
    }

    public void setShowLogo(boolean showLogo) {
        isShowLogo = showLogo;
    }

    public boolean isShowGuest() {
        return isShowGuest;
    }

    public void setShowGuest(boolean showGuest) {
        isShowGuest = showGuest;
    }

    public boolean isShowCustomer() {
        return isShowCustomer;
    }

    public void setShowCustomer(boolean showCustomer) {
        isShowCustomer = showCustomer;
    }

    public boolean isShowLoginClose() {
        return isShowLoginClose;
    }

    public void setShowLoginClose(boolean showLoginClose) {
        isShowLoginClose = showLoginClose;
    }

    /**
     * Under JavaBeans rules, a name that starts with two capitals is not decapitalized, so this
     * accessor pair yields the property QQGroupKey rather than the field name qqGroupKey.
     */
    public void setQQGroupKey(String qqGroupKey) {
        this.qqGroupKey = qqGroupKey;
    }

    public String getQQGroupKey() {
        return qqGroupKey;
    }

    public String getQQAccount() {
        return qqAccount;
    }

    public void setQQAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public String getAfDevKey() {
        return afDevKey;
    }

    public void setAfDevKey(String afDevKey) {
        this.afDevKey = afDevKey;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Strings are wrapped in single quotes and booleans printed bare, so an unset appid appears as
     * appid='null'.
     */
    @Override
    public String toString() {
        return "InitConfig{" +
                "appid='" + appid + '\'' +
                ", appkey='" + appkey + '\'' +
                ", cid='" + cid + '\'' +
                ", channel='" + channel + '\'' +
                ", authUrl='" + authUrl + '\'' +
                ", shanyanAppId='" + shanyanAppId + '\'' +
                ", isShowSplash=" + isShowSplash +
                ", isCashCoupon=" + isCashCoupon +
                ", isShowLogo=" + isShowLogo +
                ", isShowGuest=" + isShowGuest +
                ", isShowCustomer=" + isShowCustomer +
                ", isShowLoginClose=" + isShowLoginClose +
                ", qqGroupKey='" + qqGroupKey + '\'' +
                ", qqAccount='" + qqAccount + '\'' +
                ", afDevKey='" + afDevKey + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                '}';
    }
}
