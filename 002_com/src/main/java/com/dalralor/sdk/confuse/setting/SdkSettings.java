package com.dalralor.sdk.confuse.setting;

import android.content.Context;

/**
 * Saved SDK settings; the switch-user flag "1" offers switching account in the float menu.
 */
public class SdkSettings {
    private static final String PREFS = "dalralor_settings";

    public static String getSwitchUserFlag(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("switch_user", "0");
    }

    public static void setSwitchUserFlag(Context context, String flag) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("switch_user", flag).apply();
    }
}
