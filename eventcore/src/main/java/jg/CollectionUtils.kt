package jg

/** Kotlin's collection functions, as the country screen calls them. */
object CollectionUtils {
    @JvmStatic
    fun sortedWith(items: Iterable<*>, comparator: Comparator<Any?>): List<Any?> = items.sortedWith(comparator)
}
