package com.dalralor.sdk.confuse.config;

/**
 * URLs of the float menu and the exit dialog, from the SDK server's configuration; null or empty
 * turns an entry off.
 */
public class FloatConfig {
    public static String exitAdImageUrl;
    public static String exitAdLinkUrl;
    public static String userUrl;
    public static String userCenterUrl;
    public static String messageUrl;
    public static String giftUrl;
    public static String customerServiceUrl;
    public static String bbsUrl;
    public static String gameUrl;
    /** The community page of the landscape float window; empty opens the circle list instead. */
    public static String circleUrl = "";
}
