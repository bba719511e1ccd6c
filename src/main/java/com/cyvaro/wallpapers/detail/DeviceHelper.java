/*
 * Two static helpers that read the current resources: a tablet check by smallest screen width, and
 * a dp-to-pixel conversion.
 */
package com.cyvaro.wallpapers.detail;

import android.content.Context;

/** Device facts the wallpaper grids need. */
public class DeviceHelper {

    /** A tablet is a screen whose smallest width is at least 600 dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Rounds dp times density to the nearest pixel; for example, 16 dp at density 2.625 gives 42
     * px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
