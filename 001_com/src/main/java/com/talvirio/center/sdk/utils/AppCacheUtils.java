package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Second key-value store beside the Ut preferences, so that saved accounts survive when those are
 * wiped (AccountCacheUtil writes both and reads this one second).
 */
public class AppCacheUtils {
    private static final String FILE_NAME = "gank_device_id";
    private final SharedPreferences preferences;

    private AppCacheUtils(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static AppCacheUtils get(Context context) {
        return context == null ? null : new AppCacheUtils(context);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
