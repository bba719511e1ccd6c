/*
 * Answers feature questions by comparing the running SDK level with fixed platform versions.
 * Several names share one threshold: isLollipopOrLater calls supportsTransitions, and
 * supportsRuntimePermissions calls isAtLeastMarshmallow.
 */
package util;

import android.os.Build;

/** Platform version checks, one place for the features the screens test for. */
public class VersionCompat {
    /** Window transitions and circular reveals. */
    public static boolean supportsTransitions() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP; }
    /** Lollipop (API 21) or later: also drawable tinting and ripple backgrounds. */
    public static boolean isLollipopOrLater() { return supportsTransitions(); }
    /**
     * API 23; the runtime permission check uses this same test.
     */
    public static boolean isAtLeastMarshmallow() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M; }
    public static boolean supportsRuntimePermissions() { return isAtLeastMarshmallow(); }
    /** WallpaperManager's FLAG_SYSTEM / FLAG_LOCK. */
    public static boolean supportsWallpaperFlags() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }
    public static boolean isAtLeastOreo() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; }
}
