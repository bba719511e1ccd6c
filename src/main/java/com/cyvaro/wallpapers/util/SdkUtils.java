package com.cyvaro.wallpapers.util;

import android.os.Build;

/** Platform feature checks by SDK level. */
public class SdkUtils {

    /** Drawable tinting (DrawableCompat.setTint takes effect): Lollipop and later. */
    public static boolean supportsTint() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Buttons draw a RippleDrawable background: Lollipop and later. */
    public static boolean supportsRipple() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
