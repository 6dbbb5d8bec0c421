package com.talvirio.center.sdk.utils;

import com.talvirio.common.utils.XHHDLogger;

/**
 * Static logging of the center code; it writes through XHHDLogger, which stays quiet unless debug
 * is on.
 */
public class Logger {

    public static void d(String msg) {
        XHHDLogger.getInstance().d(msg);
    }

    public static void e(String msg) {
        XHHDLogger.getInstance().e(msg);
    }

    public static void i(String msg) {
        XHHDLogger.getInstance().i(msg);
    }
}
