/*
 * Stores the float window's user id and name in the private preferences file "dalralor_user".
 * setUser writes both keys in a single edit, and each getter returns an empty string until a value
 * has been saved.
 */
package com.dalralor.sdk.framework.model.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user of the float window, kept in preferences; UserInfoRequester fills it.
 */
public class ConfigManager {
    private static final String PREFS = "dalralor_user";

    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", "");
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", "");
    }

    public static void setUser(Context context, String userId, String userName) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a later getUserId already sees the new id.
        prefs(context).edit().putString("user_id", userId).putString("user_name", userName).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
