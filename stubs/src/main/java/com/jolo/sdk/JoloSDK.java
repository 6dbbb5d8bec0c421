/*
 * Stand-in for the channel's sign-in and billing SDK (not rebuilt here). Each call starts the
 * channel's page (JoloActivity) for a result on the game's activity, so the answer comes back
 * through that activity's onActivityResult with the request codes 1000 init, 102 login, 109
 * logout and 103 pay. The device's channel account is a setting (setAccount). Pay always answers
 * unpaid: no billing service is reachable.
 */
package com.jolo.sdk;

import android.app.Activity;
import android.content.Intent;

public class JoloSDK {
    static String appKey;
    static String account = "jolo_player";

    /** The channel account signed in on this device. */
    public static void setAccount(String name) {
        account = name;
    }

    public static void initJoloSDK(Activity activity, String appKey, Object unused, boolean landscape) {
        JoloSDK.appKey = appKey;
        start(activity, 1000, new Intent());
    }

    public static void loginAuto(Activity activity) {
        start(activity, 102, new Intent());
    }

    public static void logout(Activity activity) {
        start(activity, 109, new Intent());
    }

    public static void startPay(Activity activity, String orderJson, String sign) {
        start(activity, 103, new Intent().putExtra("order", orderJson).putExtra("sign", sign));
    }

    private static void start(Activity activity, int requestCode, Intent intent) {
        activity.startActivityForResult(intent.setClass(activity, JoloActivity.class).putExtra("request", requestCode), requestCode);
    }
}
