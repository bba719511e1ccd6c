/*
 * Holds an icon as either a drawable resource id or a text. Whichever constructor is used leaves
 * the other field as 0 or null.
 */
package holder;

import androidx.annotation.DrawableRes;

/**
 * An icon given as a drawable resource or as text (an icon-font glyph or a URL).
 */
public class IconHolder {
    private final int iconRes;
    private final String iconText;

    public IconHolder(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        this.iconText = null;
    }

    public IconHolder(String iconText) {
        this.iconRes = 0;
        this.iconText = iconText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconText() {
        return iconText;
    }
}
