/*
 * Container that maps an int index to another int through matchIndex.
 */
package app.functional;

public interface IndexedFilter<T> extends Container<T> {
    int matchIndex(int index);
}
