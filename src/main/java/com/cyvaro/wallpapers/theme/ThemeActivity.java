/*
 * Base screen that loads the theme on creation and colours the window background, status bar and
 * navigation bar on every resume. It offers the theme's colours under many names that all come
 * down to a few ThemedActivity and ThemeManager values. Subclasses hook in through setupWindow,
 * applyTheme and onUnlockRequested. startPurchase buys nothing itself: it writes a request into
 * the shared PreferenceStore and closes the screen, so whichever screen reads those values carries
 * the purchase out.
 */
package com.cyvaro.wallpapers.theme;

import android.app.ActivityManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import theme.ThemeStyle;
import theme.ThemedActivity;
import util.PreferenceStore;

/**
 * The themed base of the screens: the colours of the current theme under the names the screens
 * use, the window set-up hook, and the hand-off of a purchase to the main screen.
 */
public abstract class ThemeActivity extends ThemedActivity {

    /**
     * Product id of the pro purchase, passed to startPurchase.
     */
    public static final String PRODUCT_PRO = "pro_version";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Loaded here too, so the colours can be read while the screen is built.
        getThemeManager().load();
        // Runs after super.onCreate, so the window exists, and before a subclass sets its content
        // in its own onCreate after calling super.
        setupWindow();
    }

    /** After the views are themed (ThemedActivity.onResume), the window and bars are too. */
    @Override
    public void onResume() {
        super.onResume();
        // Subclasses that override applyTheme must call super, or the window background and bars
        // are left uncoloured.
        applyTheme();
    }

    /** Called once the window exists, before the content is set. */
    public void setupWindow() {
    }

    /** Lets the content run behind the status and navigation bars. */
    public void setFullscreen(boolean fullscreen) {
        // These flags change only the layout: the bars stay visible while the content is laid out
        // beneath them, and LAYOUT_STABLE keeps the insets fixed as bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        View decor = getWindow().getDecorView();
        if (fullscreen) {
            // OR-ing keeps any other system UI flags already set. The status bar turns transparent
            // so the content shows through it.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // AND-NOT clears only these three flags. The transparent status bar stays until
            // applyStatusBarColor runs, which the next onResume does.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
        }
    }

    /** Called when the user asks to unlock a locked wallpaper; screens that can unlock override it. */
    public void onUnlockRequested() {
    }

    /**
     * Purchases run on the main screen: the request is recorded for it and this screen closes.
     */
    public void startPurchase(String product) {
        // Both values are stored before finish, so the screen that comes back to the front can
        // read the request and its product.
        getPrefs().setPurchaseRequested(true);
        getPrefs().setPurchaseProduct(product);
        finish();
    }

    public PreferenceStore getPrefs() {
        return getSettings();
    }

    public PreferenceStore getAppPreferences() {
        return getSettings();
    }

    public boolean isLightTheme() {
        return getThemeStyle() == ThemeStyle.LIGHT;
    }

    public ThemeColors getThemeColors() {
        return new ThemeColors(getThemeManager());
    }

    /**
     * Primary is the accent and secondary is the toolbar colour. The surface, dialog and toolbar
     * getters below alias the same few values, so changing one base getter changes all of them.
     */
    public int getPrimaryColor() {
        return getAccentColorValue();
    }

    public int getSecondaryColor() {
        return getToolbarColor();
    }

    public int getPrimaryTextColor() {
        return getThemeManager().getTextColor();
    }

    public int getSecondaryTextColor() {
        return getThemeManager().getSecondaryTextColor();
    }

    public int getIconColor() {
        return getThemeManager().getIconColor();
    }

    public int getSurfaceColor() {
        return getBackgroundColor();
    }

    public int getDialogBackgroundColor() {
        return getBackgroundColor();
    }

    public int getDialogContentColor() {
        return getSecondaryTextColor();
    }

    public int getDialogPositiveColor() {
        return getPrimaryColor();
    }

    public int getThemeBackgroundColor() {
        return getBackgroundColor();
    }

    public int getToolbarTextColor() {
        return getPrimaryTextColor();
    }

    public int getToolbarIconColor() {
        return getIconColor();
    }

    /** A copy of the drawable that can be tinted without tinting its other uses. */
    public Drawable getThemedDrawable(int resId) {
        return getThemeDrawable(resId).mutate();
    }

    public Drawable getDrawableCompat(int resId) {
        return getThemedDrawable(resId);
    }

    public void updateThemeColors() {
        refreshTheme();
    }

    /** Colours the window and its bars with the current theme. */
    public void applyTheme() {
        // The window background lies behind every view, so gaps and screen transitions show the
        // theme colour.
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
        applyStatusBarColor();
        applyNavigationBarColor();
    }

    public void applyStatusBarColor() {
        getWindow().setStatusBarColor(getStatusBarColor());
    }

    public void applyNavigationBarColor() {
        getWindow().setNavigationBarColor(getNavColor());
    }

    public void themeStatusBar() {
        applyStatusBarColor();
    }

    public void themeNavigationBar() {
        applyNavigationBarColor();
    }

    public ThemeStyle getCurrentTheme() {
        return getThemeStyle();
    }

    public void setActivityTheme(int styleRes) {
        setTheme(styleRes);
    }

    public void themeScrollView(ScrollView scrollView) {
        scrollView.setBackgroundColor(getBackgroundColor());
    }

    public void themeToolbar() {
        // Null when the screen has no action bar; nothing is themed then.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getToolbarColor()));
        }
    }

    /** The screen's entry in the recent apps, in the toolbar colour. */
    public void themeTaskDescription(String label) {
        // No icon bitmap is passed. The platform rejects a primary colour that is not fully opaque
        // (zero excepted), so the toolbar colour must carry full alpha.
        setTaskDescription(new ActivityManager.TaskDescription(label, null, getToolbarColor()));
    }
}
