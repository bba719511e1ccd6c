package theme;

import graphics.ColorTools;

public class ColorUtils {
    /**
     * Delegates to ColorTools.setAlpha; the alpha is passed through as given, with no clamping
     * here.
     */
    public static int withAlpha(int color, int alpha){
        return ColorTools.setAlpha(color, alpha);
    }

}
