/*
 * A single accessor that returns the wrapped value of type T.
 */
package model;

/**
 * Wraps one value.
 */
public interface Holder<T> {
    T get();
}
