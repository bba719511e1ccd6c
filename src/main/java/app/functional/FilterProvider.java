/*
 * Combines an indexed filter with a marker interface and adds no members.
 */
package app.functional;

public interface FilterProvider<T> extends IndexedFilter<T>, markers.Marker {
}
