package app.enums

/**
 * The constants of an enum class as an immutable list, in declaration order.
 */
interface EnumEntries<E : Enum<E>> : List<E>

/**
 * Keeps the array reference, so later writes to it show through.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
