/*
 * Keeps only the tag it was constructed with.
 */
package logging;

/**
 * Logs under a tag.
 */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
