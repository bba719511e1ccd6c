/*
 * Source that hands back a Holder of T on each call to provide.
 */
package app.functional;

import model.Holder;

public interface Provider<T> {
    Holder<T> provide();
}
