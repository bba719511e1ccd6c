/*
 * Property that lets ObjectAnimator read and write a view's background as an Integer colour, for
 * example to fade between two colours with an ArgbEvaluator.
 */
package com.cyvaro.wallpapers.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

/** View properties for ObjectAnimator. */
public class AnimatorProperties {

    /** A view's background colour (transparent while the background is no plain colour). */
    public static final Property<View, Integer> BACKGROUND_COLOR = new Property<View, Integer>(Integer.class, "backgroundColor") {
        @Override
        public Integer get(View view) {
            Drawable background = view.getBackground();
            // A background that is not a ColorDrawable reads as 0, so an animation with no
            // explicit start value begins from transparent. set always replaces the background
            // with a plain colour.
            return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        }

        @Override
        public void set(View view, Integer color) {
            view.setBackgroundColor(color);
        }
    };
}
