package app.functional;

/**
 * Something that holds values of type T.
 */
public interface Container<T> {
}
