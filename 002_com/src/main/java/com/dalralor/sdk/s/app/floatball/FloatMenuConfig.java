package com.dalralor.sdk.s.app.floatball;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which float-menu entries the SDK server turned on, saved per entry ("user", "message", "gift",
 * "cs", "bbs", "game"; on unless saved off), and when the menu was last built.
 */
public class FloatMenuConfig {
    /** The entries' keys, as saved and as the SDK server names them. */
    public static final String[] ENTRIES = {"user", "message", "gift", "cs", "bbs", "game"};
    private static final String PREFS = "dalralor_float_menu";
    private final SharedPreferences prefs;

    public FloatMenuConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isUserEnabled() {
        return prefs.getBoolean("user", true);
    }

    public boolean isMessageEnabled() {
        return prefs.getBoolean("message", true);
    }

    public boolean isGiftEnabled() {
        return prefs.getBoolean("gift", true);
    }

    public boolean isCustomerServiceEnabled() {
        return prefs.getBoolean("cs", true);
    }

    public boolean isBbsEnabled() {
        return prefs.getBoolean("bbs", true);
    }

    public boolean isGameEnabled() {
        return prefs.getBoolean("game", true);
    }

    /** Saves whether the SDK server turns an entry on. */
    public void setEnabled(String entry, boolean enabled) {
        prefs.edit().putBoolean(entry, enabled).apply();
    }

    public void onMenuInitialized() {
        prefs.edit().putLong("menu_built_at", System.currentTimeMillis()).apply();
    }
}
