package com.dalralor.sdk.m.utils;

import android.util.Log;

/**
 * Debug log of the game-facing layer.
 */
public class LogUtil {
    public static boolean debug = false;

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
