/*
 * An immutable title and message pair, set once in the constructor and read through the two
 * getters.
 */
package rewards;

/**
 * A one-shot message for the rewards page: the fragment shows it once, then clears it.
 */
public class DialogInfo {
    private final String title;
    private final String message;

    public DialogInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
