/*
 * Loads the platform's three material interpolators from their resources. Every call loads a new
 * instance, so a caller may keep one and reuse it.
 */
package com.cyvaro.wallpapers.util;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/** The platform's material motion curves. */
public class InterpolatorUtils {

    public static Interpolator fastOutSlowIn(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
    }

    public static Interpolator linearOutSlowIn(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in);
    }

    public static Interpolator fastOutLinearIn(Context context) {
        return AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_linear_in);
    }
}
