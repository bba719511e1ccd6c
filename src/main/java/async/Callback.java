/*
 * A single-method callback that takes a result of type T.
 */
package async;

/**
 * Receives the result of work that finishes later.
 */
public interface Callback<T> {
    void onResult(T result);
}
