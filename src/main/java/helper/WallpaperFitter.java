/*
 * Resizes or centre-crops a bitmap toward the wallpaper size. That size comes from the wallpaper
 * manager, or from the screen when the manager asks for none. Both methods return the same bitmap
 * when no change is needed.
 */
package helper;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/** Sizes a bitmap to the wallpaper size the launcher asks for. */
public class WallpaperFitter {

    /**
     * Scales the bitmap by one factor. "autofill" makes it just cover the wallpaper size (the
     * larger of the two ratios); any other mode makes it fit inside (the smaller one).
     */
    public Bitmap scale(Bitmap bitmap, String mode, WallpaperManager wallpaperManager) {
        int[] size = targetSize(wallpaperManager);
        float sx = size[0] / (float) bitmap.getWidth();
        float sy = size[1] / (float) bitmap.getHeight();
        // Example: a 1000x500 bitmap and a 2000x2000 target give sx 2 and sy 4. Autofill uses 4
        // (4000x2000, covering the target); any other mode uses 2 (2000x1000, fitting inside it).
        float factor = "autofill".equals(mode) ? Math.max(sx, sy) : Math.min(sx, sy);
        // Each side is kept at least one pixel, so a tiny factor cannot produce an empty size.
        int w = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int h = Math.max(1, Math.round(bitmap.getHeight() * factor));
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** Crops the centre of the bitmap to the wallpaper size where the bitmap is larger. */
    public Bitmap fit(Bitmap bitmap, WallpaperManager wallpaperManager) {
        int[] size = targetSize(wallpaperManager);
        // A side already smaller than the target is kept whole, so the crop never enlarges the
        // bitmap.
        int w = Math.min(size[0], bitmap.getWidth());
        int h = Math.min(size[1], bitmap.getHeight());
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) return bitmap;
        // Integer halving centres the crop. For an odd surplus, such as width 1001 cropped to
        // 1000, the offset is 0 and the extra pixel falls on the right or bottom.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    /** The desired wallpaper size, or the screen size when the launcher asks for none. */
    private int[] targetSize(WallpaperManager wallpaperManager) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int w = wallpaperManager.getDesiredMinimumWidth();
        int h = wallpaperManager.getDesiredMinimumHeight();
        return new int[]{w > 0 ? w : metrics.widthPixels, h > 0 ? h : metrics.heightPixels};
    }
}
