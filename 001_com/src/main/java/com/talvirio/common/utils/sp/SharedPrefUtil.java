/*
 * Public entry point for the app's preferences, pinning every call to the SP_FILE_NAME file and to
 * version SP_VERSION before passing it to SharePrefSet or SharePrefGet. All values are stored as
 * strings and parsed back by the getters, which return the caller's default when the node is
 * missing, cleared, unparseable or stamped with another version.
 */
package com.talvirio.common.utils.sp;

import android.content.Context;

/**
 *
 * sp 封装对外操作
 */
public class SharedPrefUtil {

    /**
     * Writes the DEF_VAR marker instead of removing the key, so any later getter returns its
     * default for this node.
     */
    public static void clearNode(Context context, String nodeName) {
        SharePrefSet.clearNode(context, SharePrefConfig.SP_FILE_NAME, nodeName, SharePrefConfig.SP_VERSION);
    }

    /**
     * Stored as decimal text, so it can be read back with getIntParam, getLongParam or
     * getDoubleParam.
     */
    public static void setIntParam(Context context, String nodeName, int nodeValue) {
        SharePrefSet.setIntParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setDoubleParam(Context context, String nodeName, double nodeValue) {
        SharePrefSet.setDoubleParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }


    /**
     * A null value is dropped by SharePrefSet.setParam, so the previous value stays in place.
     */
    public static void setStringParam(Context context, String nodeName, String nodeValue) {
        SharePrefSet.setStringParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    /**
     * Stored as "true" or "false"; getBoolParam treats only "true" or "1" as true and any other
     * stored text as false.
     */
    public static void setBoolParam(Context context, String nodeName, boolean nodeValue) {
        SharePrefSet.setBoolParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setFloatParam(Context context, String nodeName, float nodeValue) {
        SharePrefSet.setFloatParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setLongParam(Context context, String nodeName, long nodeValue) {
        SharePrefSet.setLongParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    /**
     * Parse failures fall back to defvalue: after setLongParam(ctx, "k", 5000000000L),
     * getIntParam(ctx, "k", -1) returns -1 because the text overflows an int.
     */
    public static int getIntParam(Context context, String nodeName, int defvalue) {
        return SharePrefGet.getIntParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defvalue, SharePrefConfig.SP_VERSION);
    }

    public static long getLongParam(Context context, String nodeName, long defvalue) {
        return SharePrefGet.getLongParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defvalue, SharePrefConfig.SP_VERSION);
    }

    public static float getFloatParam(Context context, String nodeName, float defvalue) {
        return SharePrefGet.getFloatParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defvalue, SharePrefConfig.SP_VERSION);
    }

    public static double getDoubleParam(Context context, String nodeName, double defvalue) {
        return SharePrefGet.getDoubleParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defvalue, SharePrefConfig.SP_VERSION);
    }

    public static boolean getBoolParam(Context context, String nodeName, boolean defvalue) {
        return SharePrefGet.getBoolParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defvalue, SharePrefConfig.SP_VERSION);
    }

    /**
     * An empty string is a stored value and is returned; only an absent or cleared node yields
     * defvalue.
     */
    public static String getStringParam(Context context, String nodeName, String defvalue) {
        return SharePrefGet.getStringParam(context, SharePrefConfig.SP_FILE_NAME, nodeName, defvalue, SharePrefConfig.SP_VERSION);
    }
}
