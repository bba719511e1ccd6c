/*
 * Snapshot of three ThemeManager colours, copied once in the constructor. A later theme reload
 * does not reach an existing instance, so build a new one after each reload. The button colour is
 * the accent, and the button text colour is the text colour.
 */
package com.cyvaro.wallpapers.theme;

import theme.ThemeManager;

/** The colours of the current theme, read once from a loaded ThemeManager. */
public class ThemeColors {
    private final int backgroundColor;
    private final int accentColor;
    private final int textColor;

    public ThemeColors(ThemeManager manager) {
        backgroundColor = manager.getBackgroundColor();
        accentColor = manager.getAccentColorValue();
        textColor = manager.getTextColor();
    }

    public int getBackgroundColor() { return backgroundColor; }
    public int getAccentColor() { return accentColor; }
    public int getButtonColor() { return accentColor; }
    public int getButtonTextColor() { return textColor; }
}
