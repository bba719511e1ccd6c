/*
 * Maps a theme id to its display name and its style resource, using two parallel switches. Any id
 * other than 3 or 4, 2 included, falls to the default branch, so an unknown id never fails. A new
 * theme needs a case in both switches.
 */
package com.cyvaro.wallpapers.theme;

import com.cyvaro.wallpapers.R;

/** The themes the user can choose, by theme id (2 default, 3 blue, 4 dark): their names and styles. */
public class ThemeLabels {

    public static String labelFor(int themeId) {
        switch (themeId) {
            case 3:
                return "Blue";
            case 4:
                return "Dark";
            default:
                return "Default";
        }
    }

    public static int styleFor(int themeId) {
        switch (themeId) {
            case 3:
                return R.style.ThemeChoice_Blue;
            case 4:
                return R.style.ThemeChoice_Dark;
            default:
                return R.style.ThemeChoice_Default;
        }
    }
}
