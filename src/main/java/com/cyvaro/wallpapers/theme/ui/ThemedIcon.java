/*
 * Image view that takes the theme's icon colour as a colour filter when a ThemeManager calls
 * applyTheme. Until then it shows the image's own colours. The filter replaces those colours and
 * keeps the image's alpha.
 */
package com.cyvaro.wallpapers.theme.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import theme.ThemeAware;
import theme.ThemeManager;

/** An icon tinted with the theme's icon colour. */
public class ThemedIcon extends AppCompatImageView implements ThemeAware {
    public ThemedIcon(Context context) {
        super(context);
    }

    public ThemedIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme(ThemeManager themeManager) {
        setColorFilter(themeManager.getIconColor());
    }
}
