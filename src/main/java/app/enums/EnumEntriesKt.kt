package app.enums

/**
 * Keeps the array reference, so later writes to it show through.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
