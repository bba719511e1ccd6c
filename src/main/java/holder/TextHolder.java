/*
 * Wraps one string resource id, fixed at construction and read back through getTextRes.
 */
package holder;

import androidx.annotation.StringRes;

/**
 * A text given as a string resource.
 */
public class TextHolder {
    private final int textRes;

    public TextHolder(@StringRes int textRes) {
        this.textRes = textRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
