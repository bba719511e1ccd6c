package theme;

public class ColorUtils {
    /**
     * Delegates to androidx ColorUtils.setAlphaComponent; the alpha is passed through as given, with no clamping
     * here.
     */
    public static int withAlpha(int color, int alpha){
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

}
