/*
 * Indexed filter that also carries a trait interface and declares no members.
 */
package app.functional;

public interface IndexedProvider<T> extends IndexedFilter<T>, traits.Trait {
}
