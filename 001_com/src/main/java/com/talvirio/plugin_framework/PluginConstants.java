/*
 * String keys and names shared across the plugin framework. Four values are shaped as
 * package-qualified class names for the mobile login, H5 web view, main and user center screens.
 * Because these are plain strings, nothing checks them against a class at compile time, so
 * renaming a class needs its value edited here.
 */
package com.talvirio.plugin_framework;

public class PluginConstants  {

    public static final String PLUGIN_APK_PATH="xhhdApkPath";

    public static final String PLUGIN_LOGIN="plugin_login";

    public static final String PLUGIN_ACCOUNT_LOGIN ="plugin_account_login";

    public static final String PLUGIN_MOBILE_CODE ="plugin_mobile_code";

    public static final String PLUGIN_VERIFY="plugin_verify";

    public static final String PLUGIN_OPEN_UP="plugin_open_up";

    public static final String PLUGIN_CUSTOMER="plugin_customer";

    public static final String PLUGIN_EXIT="plugin_exit";

    public static final String PLUGIN_MOBILE_LOGIN="com.talvirio.center.sdk.mvp.ui.activity.login.MobileLoginActivity";

    public static final String PLUGIN_H5WEB="com.talvirio.center.sdk.widget.H5WebViewActivity";

    public static final String PLUGIN_MAIN_NAME="com.talvirio.plugin.share.MainActivity";

    public static final String PLUGIN_CUSTOMER_CENTER="com.talvirio.center.sdk.mvp.ui.activity.center.UserCenterActivity";

    public static final String PLUGIN_START_TYPE="startType";

    public static final String PLUGIN_ACTIIVTY_CLASS_NAME ="xhhdClassName";

    public static final String PLUGIN_WELCOME ="plugin_welcome";


}
