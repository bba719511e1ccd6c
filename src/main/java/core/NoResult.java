/*
 * Singleton marker. The private constructor keeps INSTANCE the only value, so comparing against it
 * with == is reliable.
 */
package core;

/**
 * The one value of work that has no result.
 */
public final class NoResult {
    public static final NoResult INSTANCE = new NoResult();

    private NoResult() {
    }

    @Override
    public String toString() {
        return "NoResult";
    }
}
