/*
 * Wraps one colour resource id. It can be made only through fromRes, because the constructor is
 * private.
 */
package holder;

import androidx.annotation.ColorRes;

/**
 * A colour given as a colour resource.
 */
public class ColorHolder {
    private final int colorRes;

    private ColorHolder(int colorRes) {
        this.colorRes = colorRes;
    }

    public static ColorHolder fromRes(@ColorRes int colorRes) {
        return new ColorHolder(colorRes);
    }

    public int getColorRes() {
        return colorRes;
    }
}
