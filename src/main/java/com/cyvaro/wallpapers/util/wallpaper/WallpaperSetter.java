/*
 * Sets WallpaperTracker's launched-from-picker flag to true. Nothing here ever sets it back.
 */
package com.cyvaro.wallpapers.util.wallpaper;

import wallpaper.WallpaperTracker;

/** The app was opened from the system's wallpaper picker (ACTION_SET_WALLPAPER). */
public class WallpaperSetter {

    public static void handleSetWallpaper() {
        WallpaperTracker.setLaunchedFromPicker(true);
    }
}
