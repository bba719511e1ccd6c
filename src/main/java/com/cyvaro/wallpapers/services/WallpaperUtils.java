/*
 * Lets the home screen ask whether automatic switching is on. It answers straight from the
 * SettingsPrefs enabled flag and keeps no state of its own.
 */
package com.cyvaro.wallpapers.services;

import android.content.Context;

/**
 * Wallpaper facts the home screen reads.
 */
public class WallpaperUtils {

    /**
     * The automatic wallpaper change is on: the same setting the settings screen toggles.
     */
    public static boolean isAutoChangeEnabled(Context context) {
        return SettingsPrefs.isAutoSwitchEnabled(context);
    }
}
