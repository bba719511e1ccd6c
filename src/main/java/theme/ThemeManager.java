/*
 * Turns the theme style chosen in the preference store into concrete colors, drawables and dialog
 * themes for the UI. A manager from create() has no style until load() reads accent color, card
 * spacing and theme code from settings; createLoaded() does both steps. Most getters switch on the
 * loaded style and pass a color resource ID to getColor, which resolves it through the stored
 * context. applyAccentColor also writes the chosen accent back to settings, and the next load()
 * reads that value back.
 */
package theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvaro.wallpapers.ThemeApp;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.Theme;
import util.PreferenceStore;

public class ThemeManager {
    /**
     * Null until load() runs; every switch on it and the equals calls in tintSwitch throw
     * NullPointerException before then, so callers must load first.
     */
    ThemeStyle theme;
    private Context context;
    /**
     * True only when the loaded style code is 1, which is LIGHT; it alone decides
     * getStatusBarIconColor.
     */
    private boolean light;
    PreferenceStore settings;
    private int accentColor;
    private int cardSpacing;

    /**
     * Private, so instances come only from create() or createLoaded(); settings come from the
     * ThemeApp instance's preference store.
     */
    private ThemeManager(Context context) {
        this.context = context;
        settings = ThemeApp.getInstance().getPreferenceStore();
    }

    public static ThemeManager create(Context context) {
        return new ThemeManager(context);
    }

    /**
     * Use this when the caller needs style-dependent getters at once; create() leaves theme null.
     */
    public static ThemeManager createLoaded(Context context) {
        ThemeManager themeManager = ThemeManager.create(context);
        themeManager.load();
        return themeManager;
    }

    public int getCardSpacing() {
        return cardSpacing;
    }

    public int getBackgroundColor() {
        switch (theme) {
            case DARK:
                return getColor(2131099695);
            case LIGHT:
                return getColor(2131099699);
            case BLUE:
                return getColor(2131099694);
            default:
                // DEFAULT, the only style without its own case, lands here.
                return getColor(2131099679);
        }

    }

    public ThemeStyle getThemeStyle() {
        return theme;
    }

    public int getTextColor() {
        switch (theme) {
            case DARK:
                return getColor(2131099784);
            case LIGHT:
                return getColor(2131099786);
            case BLUE:
                return getColor(2131099783);
            default:
                return getColor(2131099785);
        }
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Resolves the same resource for each style as getTextColor.
     */
    public int getSecondaryTextColor() {
        switch (theme) {
            case DARK:
                return getColor(2131099784);
            case LIGHT:
                return getColor(2131099786);
            case BLUE:
                return getColor(2131099783);
            default:
                return getColor(2131099785);
        }
    }

    /**
     * Only LIGHT maps to the light dialog theme; BLUE and DEFAULT share DARK.
     */
    public Theme getWindowTheme() {
        switch (theme) {
            case DARK:
                return Theme.DARK;
            case LIGHT:
                return Theme.LIGHT;
            case BLUE:
                return Theme.DARK;
            default:
                return Theme.DARK;
        }
    }


    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * LIGHT has its own resource while DARK, BLUE and DEFAULT share one; getDividerColor,
     * getSwitchColor and getNavColor follow the same split.
     */
    public int getIconColor() {
        switch (theme) {
            case DARK:
                return getColor(2131099831);
            case LIGHT:
                return getColor(2131099830);
            case BLUE:
                return getColor(2131099831);
            default:
                return getColor(2131099831);
        }
    }


    public int getDividerColor() {
        switch (theme) {
            case DARK:
                return getColor(2131099781);
            case LIGHT:
                return getColor(2131099780);
            case BLUE:
                return getColor(2131099781);
            default:
                return getColor(2131099781);
        }
    }

    /**
     * Stores the style's accent in the field and persists it through settings.setAccentColor, so a
     * later load() reads it back into accentColor; the returned color uses the same resource per
     * style as getAccentColorValue.
     */
    public int applyAccentColor() {
        switch (theme) {
            case DARK:
                accentColor = getColor(2131101067);
                settings.setAccentColor(accentColor);
                return getColor(2131101067);
            case LIGHT:
                accentColor = getColor(2131101071);
                settings.setAccentColor(accentColor);
                return getColor(2131101071);
            case BLUE:
                accentColor = getColor(2131101066);
                settings.setAccentColor(accentColor);
                return getColor(2131101066);
            default:
                accentColor = getColor(2131101070);
                settings.setAccentColor(accentColor);
                return getColor(2131101070);
        }
    }

    public int getToolbarColor() {
        switch (theme) {
            case DARK:
                return getColor(2131099791);
            case LIGHT:
                return getColor(2131099793);
            case BLUE:
                return getColor(2131099790);
            default:
                return getColor(2131099792);
        }
    }

    public int getHintColor() {
        switch (theme) {
            case DARK:
                return getColor(2131099803);
            case LIGHT:
                return getColor(2131099805);
            case BLUE:
                return getColor(2131099802);
            default:
                return getColor(2131099804);
        }
    }


    public int getStatusBarColor() {
        switch (theme) {
            case DARK:
                return getColor(2131101113);
            case LIGHT:
                return getColor(2131101115);
            case BLUE:
                return getColor(2131101112);
            default:
                return getColor(2131101114);
        }
    }

    public int getSwitchColor() {
        switch (theme) {
            case DARK:
                return getColor(2131100445);
            case LIGHT:
                return getColor(2131100444);
            case BLUE:
                return getColor(2131100445);
            default:
                return getColor(2131100445);
        }
    }

    public int getNavColor() {
        switch (theme) {
            case DARK:
                return getColor(2131100443);
            case LIGHT:
                return getColor(2131100440);
            case BLUE:
                return getColor(2131100443);
            default:
                return getColor(2131100443);
        }
    }



    /**
     * Same per-style resources as applyAccentColor, but with no write to the field or to settings.
     */
    public int getAccentColorValue() {
        switch (theme) {
            case DARK:
                return getColor(2131101067);
            case LIGHT:
                return getColor(2131101071);
            case BLUE:
                return getColor(2131101066);
            default:
                return getColor(2131101070);
        }
    }

    /**
     * Follows the light flag rather than theme, so it reflects the style as of the last load().
     */
    public int getStatusBarIconColor() {
        if (light) {
            return getColor(2131101146);
        } else {
            return getColor(2131101147);
        }
    }




    /**
     * Reads the checked state once, so it must be called again after the switch toggles. Checked
     * switches use color; unchecked ones use a fixed pair chosen by whether the theme is LIGHT.
     */
    public void tintSwitch(SwitchCompat switchCompat, int color) {
        Drawable thumbDrawable = switchCompat.getThumbDrawable();
        int thumbColor;
        if (switchCompat.isChecked()) {
            thumbColor = color;
        } else {
            // Throws if load() has not run, since theme is still null.
            thumbColor = getColor(theme.equals(ThemeStyle.LIGHT) ? 2131100763 : 2131100768);
        }
        // MULTIPLY multiplies each channel of the drawable, alpha included, by the filter color,
        // so the drawable's own shading stays under the tint.
        thumbDrawable.setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY);

        Drawable trackDrawable = switchCompat.getTrackDrawable();
        int trackColor;
        if (switchCompat.isChecked()) {
            // The track reuses color with its alpha set to 100, so it differs from the thumb.
            trackColor = ColorUtils.withAlpha(color, 100);
        } else {
            trackColor = getColor(theme.equals(ThemeStyle.LIGHT) ? 2131100765 : 2131100772);
        }
        trackDrawable.setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Reads the store on every call, so calling it again picks up changes made elsewhere; a stored
     * theme code of 7, for example, becomes DEFAULT through fromCode and leaves light false.
     */
    public void load() {
        accentColor = this.settings.getAccentColor();
        cardSpacing = this.settings.getCardSpacing();

        theme = ThemeStyle.fromCode(this.settings.getThemeCode());
        light = getThemeStyle().code == 1;

    }
}
