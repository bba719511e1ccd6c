/*
 * Exposes a fixed array of enum constants as a read-only, serializable list whose lookups go by
 * ordinal. get bounds-checks the index, while contains and indexOf test only the slot at the
 * element's ordinal instead of scanning.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    override operator fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of bounds for size ${entries.size}")
        }
        return entries[index]
    }

    // An entry belongs to this list only if it sits at its own ordinal.
    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        return ordinal in entries.indices && entries[ordinal] == element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] == element) ordinal else -1
    }

    /**
     * Ordinals are unique, so the first and last index of an entry are always the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
