/*
 * Holds one static flag that callers set and later read back; it starts as false each time the
 * process starts.
 */
package wallpaper;

/**
 * Remembers, for this process, whether the app was opened from the system wallpaper picker.
 */
public class WallpaperTracker {
    private static boolean launchedFromPicker;

    public static void setLaunchedFromPicker(boolean fromPicker) {
        launchedFromPicker = fromPicker;
    }

    public static boolean isLaunchedFromPicker() {
        return launchedFromPicker;
    }
}
