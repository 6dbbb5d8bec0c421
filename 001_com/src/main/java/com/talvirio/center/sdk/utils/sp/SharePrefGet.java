/*
 * Typed readers over string values kept by SharePrefTool. Each getter fetches the raw string for a
 * preference file, key and id through getParam, converts it, and falls back to defValue when the
 * value is absent or cannot be converted. A value is only returned when the id stored in that file
 * equals the id passed in.
 */
package com.talvirio.center.sdk.utils.sp;

import android.content.Context;

import com.talvirio.common.utils.StringUtil;

public class SharePrefGet {

    /**
     * Any parse failure gives defValue: "42" yields 42, while "4.2" or "3000000000" makes parseInt
     * throw, and the catch returns the default.
     */
    public static int getIntParam(Context context, String name, String key, int defValue, int id) {
        try {
            String value = getParam(context, name, key, id);
            return value == null ? defValue : Integer.parseInt(value);
        } catch (Exception e) {

        }
        return defValue;
    }

    public static long getLongParam(Context context, String name, String key, long defValue, int id) {
        try {
            String value = getParam(context, name, key, id);
            return value == null ? defValue : Long.parseLong(value);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static char getCharParam(Context context, String name, String key, char defValue, int id) {
        try {
            String value = getParam(context, name, key, id);
            // Only the first character is used; an empty stored string makes charAt throw, and the
            // catch returns defValue.
            return value == null ? defValue : value.charAt(0);
        } catch (Exception e) {

        }
        return defValue;
    }

    public static float getFloatParam(Context context, String name, String key, float defValue, int id) {
        try {
            String value = getParam(context, name, key, id);
            return value == null ? defValue : Float.parseFloat(value);
        } catch (Exception e) {

        }
        return defValue;
    }

    public static double getDoubleParam(Context context, String name, String key, double defValue, int id) {
        try {
            String value = getParam(context, name, key, id);
            return value == null ? defValue : Double.parseDouble(value);
        } catch (Exception e) {

        }
        return defValue;
    }

    public static boolean getBoolParam(Context context, String name, String key, boolean defValue, int id) {
        try {
            String value = getParam(context, name, key, id);
            if (value == null) {
                return defValue;
            }
            // The match is case-sensitive: only "true" or "1" give true, so "TRUE", "yes" or "0"
            // all give false rather than defValue.
            return "true".equals(value) || "1".equals(value);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static String getStringParam(Context context, String name, String key, String defValue, int id) {
        try {
            String value = getParam(context, name, key, id);
            return value == null ? defValue : value;
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Synchronized on the class, so reads from all getters run one at a time; a null context or an
     * empty name or key returns null, which each caller maps to defValue.
     */
    private static synchronized String getParam(Context context, String name, String key, int id) {
        if (context != null && !StringUtil.isStringEmpty(name) && !StringUtil.isStringEmpty(key)) {
            return SharePrefTool.getString(context, name, key, id);
        }
        return null;
    }
}
