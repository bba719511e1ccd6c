/*
 * Four theme styles, each with an integer code read from preferences; fromCode maps 1, 3 and 4 and
 * sends any other code, 2 included, to DEFAULT.
 */
package theme;

public enum ThemeStyle {

    LIGHT(1),
    DEFAULT(2),
    BLUE(3),
    DARK(4),;

    int code;

    ThemeStyle(int code) {
        this.code = code;
    }

    public int getId() {
        return code;
    }

    public static ThemeStyle fromCode(int code) {
        if (code == 1) {
            return LIGHT;
        } else if (code == 3) {
            return BLUE;
        } else if (code == 4) {
            return DARK;
        }
        return DEFAULT;
    }

}
