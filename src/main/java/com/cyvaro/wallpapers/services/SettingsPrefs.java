/*
 * Keeps the automatic switch settings in one private SharedPreferences file, through static
 * getters and setters by key; each write is applied asynchronously. The Target enum is stored by
 * name and carries the WallpaperManager flags that the job passes to setBitmap. targetForLabel
 * turns a displayed list label into a Target.
 */
package com.cyvaro.wallpapers.services;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The automatic wallpaper switch's settings: the toggles, the target and the switch counter, one key per value.
 */
public final class SettingsPrefs {

    /**
     * Every key lives in this one file; the name is package-private so the services in this
     * package share it.
     */
    static final String FILE = "wallpaper_switch";
    public static final String AUTO_SWITCH_ENABLED_KEY = "AUTO_SWITCH_ENABLED_KEY";
    public static final String AUTO_SWITCH_ACTIVE_KEY = "AUTO_SWITCH_ACTIVE_KEY";
    public static final String NOTIFICATIONS_KEY = "AUTO_SWITCH_NOTIFICATIONS_KEY";
    public static final String WIFI_ONLY_KEY = "AUTO_SWITCH_WIFI_ONLY_KEY";
    public static final String TARGET_KEY = "AUTO_SWITCH_TARGET_KEY";
    /**
     * The target id is stored as a string and is "0" when never set; this class does not interpret
     * it.
     */
    public static final String TARGET_ID_KEY = "AUTO_SWITCH_TARGET_ID_KEY";
    /**
     * The position in the favourites the job uses next. It grows by one per switch and is reduced
     * modulo the list size on each read.
     */
    public static final String NEXT_INDEX_KEY = "AUTO_SWITCH_NEXT_INDEX_KEY";
    /** The number of wallpapers the job has set; the settings screen shows it. */
    public static final String TOTAL_SWITCHED_KEY = "TOTAL_AUTO_SWITCH_WALLS_KEY";

    /** Where a switched wallpaper goes, with the WallpaperManager flags for it. */
    public enum Target {
        /**
         * FLAG_SYSTEM and FLAG_LOCK are bit flags, so BOTH is their OR and sets both screens in
         * one setBitmap call.
         */
        HOME(WallpaperManager.FLAG_SYSTEM),
        LOCK(WallpaperManager.FLAG_LOCK),
        BOTH(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);

        public final int flags;

        Target(int flags) {
            this.flags = flags;
        }
    }

    private SettingsPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is used, so any context, even a short-lived one, opens the same
        // file.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    static void putInt(Context context, String key, int value) {
        // apply() writes in the background. The value is visible at once through this process's
        // SharedPreferences but may reach disk later.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean isAutoSwitchEnabled(Context context) {
        return prefs(context).getBoolean(AUTO_SWITCH_ENABLED_KEY, false);
    }

    public static void setAutoSwitchEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(AUTO_SWITCH_ENABLED_KEY, enabled).apply();
    }

    public static void setAutoSwitchActive(Context context, boolean active) {
        prefs(context).edit().putBoolean(AUTO_SWITCH_ACTIVE_KEY, active).apply();
    }

    public static boolean isNotificationsEnabled(Context context) {
        return prefs(context).getBoolean(NOTIFICATIONS_KEY, false);
    }

    public static void setNotificationsEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(NOTIFICATIONS_KEY, enabled).apply();
    }

    public static boolean isWifiOnly(Context context) {
        return prefs(context).getBoolean(WIFI_ONLY_KEY, false);
    }

    public static void setWifiOnly(Context context, boolean wifiOnly) {
        prefs(context).edit().putBoolean(WIFI_ONLY_KEY, wifiOnly).apply();
    }

    public static Target getSwitchTarget(Context context) {
        // The name is stored, with HOME when unset; valueOf throws IllegalArgumentException for a
        // stored string that is not a Target name.
        return Target.valueOf(prefs(context).getString(TARGET_KEY, Target.HOME.name()));
    }

    public static void setSwitchTarget(Context context, Target target) {
        prefs(context).edit().putString(TARGET_KEY, target.name()).apply();
    }

    public static String getSwitchTargetId(Context context) {
        return prefs(context).getString(TARGET_ID_KEY, "0");
    }

    public static void setSwitchTargetId(Context context, String id) {
        prefs(context).edit().putString(TARGET_ID_KEY, id).apply();
    }

    /**
     * Maps a label of the target list ("Home screen", "Lock screen", "Home and lock screen") to its target: a label
     * naming both screens is BOTH, one naming only the lock screen is LOCK, anything else HOME.
     */
    public static Target targetForLabel(String label) {
        // Locale.ROOT keeps the match free of the device language's case rules. A null label
        // becomes empty and maps to HOME.
        String text = label == null ? "" : label.toLowerCase(Locale.ROOT);
        boolean lock = text.contains("lock");
        // A label must contain "lock" to leave HOME: "both screens" has no "lock" and maps to
        // HOME, while "lock (both)" maps to BOTH.
        if (lock && (text.contains("home") || text.contains("both"))) return Target.BOTH;
        return lock ? Target.LOCK : Target.HOME;
    }
}
