/*
 * Base activity that keeps a ThemeManager in step with the preference store. onCreate builds an
 * unloaded manager; each onResume reloads it, sets or clears the light status and navigation bar
 * flags for the LIGHT style, then hands the manager to every ThemeAware view under the content
 * view. Most getters delegate to the manager, and those that switch on the style need that first
 * onResume to have run.
 */
package theme;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaro.wallpapers.ThemeApp;

import java.util.List;

import com.afollestad.materialdialogs.Theme;
import util.PreferenceStore;
import util.VersionCompat;

public abstract class ThemedActivity extends AppCompatActivity {

    /**
     * Set in refreshTheme to whether the loaded style code is 1, which is LIGHT.
     */
    private boolean lightStatusBar;
    private ThemeManager themeManager;
    PreferenceStore settings;

    /**
     * Sets or clears only the bits in flag and keeps the others. For example, clearing the light
     * status bar flag leaves the light navigation bar flag set.
     */
    private void setSystemUiFlag(boolean set, int flag) {
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

        if (set) {
            systemUiVisibility |= flag;
        } else {
            systemUiVisibility &= ~flag;
        }
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public int getCardSpacing() {
        return themeManager.getCardSpacing();
    }

    public int getToolbarColor() {
        return themeManager.getToolbarColor();
    }

    public int getBackgroundColor() {
        return themeManager.getBackgroundColor();
    }

    public ThemeStyle getThemeStyle() {
        return this.themeManager.getThemeStyle();
    }

    public int getThemeColor(int resId) {
        return this.themeManager.getColor(resId);
    }

    /**
     * Delegates to getSecondaryTextColor, which resolves the same resource per style as
     * ThemeManager.getTextColor.
     */
    public int getTextColor() {
        return this.themeManager.getSecondaryTextColor();
    }

    public Theme getWindowTheme() {
        return this.themeManager.getWindowTheme();
    }

    public Drawable getThemeDrawable(int resId) {
        return this.themeManager.getDrawable(resId);
    }

    public PreferenceStore getSettings() {
        return settings;
    }

    public int getHintColor() {
        return this.themeManager.getHintColor();
    }

    public int getStatusBarColor() {
        return this.themeManager.getStatusBarColor();
    }

    public int getSwitchColor() {
        return this.themeManager.getSwitchColor();
    }

    public int getNavColor() {
        return this.themeManager.getNavColor();
    }

    /**
     * On Oreo and later clears both the light navigation bar and light status bar flags; from
     * Marshmallow up to Oreo only the status bar flag; below Marshmallow it changes nothing.
     */
    public void clearLightStatusBar(View view) {
        if (VersionCompat.isAtLeastOreo()) {
            setSystemUiFlag(false, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            setSystemUiFlag(false, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (VersionCompat.isAtLeastMarshmallow()) {
            setSystemUiFlag(false, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public int getAccentColorValue() {
        return themeManager.getAccentColorValue();
    }

    public int getStatusBarIconColor() {
        return themeManager.getStatusBarIconColor();
    }

    /**
     * Reloads before choosing the bar flags, so a style changed in settings while the activity was
     * paused shows on the next resume.
     */
    public void refreshTheme() {
        themeManager.load();
        lightStatusBar = getThemeStyle().code == 1;
        if (lightStatusBar) {
            setLightStatusBar(getWindow().getDecorView());
        } else {
            clearLightStatusBar(getWindow().getDecorView());
        }
    }

    /**
     * Only views under the content view that implement ThemeAware are restyled; other views are
     * left as they are.
     */
    public void applyThemeToViews() {
        View content = findViewById(android.R.id.content);
        List<View> viewList = ViewUtils.getAllViews(content);
        for (View view : viewList) {
            if (view instanceof ThemeAware) {
                ThemeAware themeAware = (ThemeAware) view;
                themeAware.applyTheme(getThemeManager());
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The manager starts unloaded here; its theme is loaded only in refreshTheme from
        // onResume, so style-dependent getters must not run between onCreate and the first
        // onResume.
        themeManager = ThemeManager.create(getApplicationContext());
        settings = ThemeApp.getInstance().getPreferenceStore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload first so the views below receive the freshly loaded style.
        refreshTheme();
        applyThemeToViews();
    }

    /**
     * Mirror of clearLightStatusBar with the same API level split, setting the flags instead of
     * clearing them.
     */
    public void setLightStatusBar(View view) {
        if (VersionCompat.isAtLeastOreo()) {
            setSystemUiFlag(true, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            setSystemUiFlag(true, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (VersionCompat.isAtLeastMarshmallow()) {
            setSystemUiFlag(true, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

}
