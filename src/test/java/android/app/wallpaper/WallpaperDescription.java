package android.app.wallpaper;

/**
 * Host glue, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in
 * its method signatures, and android-all 15 (SDK 35, the tests' SDK) has no such class, so
 * WallpaperManager could not load under the tests without it. Nothing calls it.
 */
public final class WallpaperDescription {
}
