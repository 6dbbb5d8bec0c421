package com.dalralor.sdk.framework.utils;

import android.util.Log;

/**
 * Debug log of the SDK framework.
 */
public class LogUtil {
    public static boolean debug = false;

    public static void log(String msg) {
        if (debug) {
            Log.d("dalralor", msg);
        }
    }
}
