package com.talvirio.common.utils;

/**
 * Empty-text test shared by the SDK.
 */
public class StringUtil {

    /**
     * @return true for null or ""
     */
    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
