/*
 * Static helpers for debug text. Both throw NullPointerException when given null.
 */
package coroutine;

/**
 * Short forms of objects for debug text.
 */
public final class DebugFormat {
    private DebugFormat() {
    }

    public static String simpleName(Object o) {
        return o.getClass().getSimpleName();
    }

    /**
     * The identity hash code in hex.
     */
    public static String address(Object o) {
        // The identity hash is not a memory address, and two objects can share it.
        return Integer.toHexString(System.identityHashCode(o));
    }
}
