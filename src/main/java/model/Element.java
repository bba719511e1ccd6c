package model;

/**
 * A part of a model that concerns values of type T.
 */
public interface Element<T> {
}
