package com.cyvaro.wallpapers.util;

import android.os.Build;

/** Platform checks of the drawer home and its search: all three need Lollipop (API 21) or later. */
public class VersionUtils {

    /** Activity scene transitions. */
    public static boolean supportsTransitions() {
        return isLollipopOrLater();
    }

    /** Circular reveal animations. */
    public static boolean supportsReveal() {
        return isLollipopOrLater();
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
