package com.talvirio.common.utils;

/**
 * Time helpers.
 */
public class TimeUtils {

    /**
     * @return now, in milliseconds
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
}
