/*
 * Implemented by fragments, adapters, view holders and views that restyle themselves;
 * ThemedActivity calls it on each ThemeAware view.
 */
package theme;

public interface ThemeAware {

    void applyTheme(ThemeManager themeManager);
}
