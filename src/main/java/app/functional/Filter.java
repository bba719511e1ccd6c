/*
 * Element that adds a test deciding whether a given value matches.
 */
package app.functional;

import model.Element;

public interface Filter<T> extends Element<T> {
    boolean matches(T value);
}
