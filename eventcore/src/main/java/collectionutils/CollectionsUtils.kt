package collectionutils

/** A list of one element. */
object CollectionsUtils {
    @JvmStatic
    fun <T> listOf(element: T): List<T> = java.util.Collections.singletonList(element)
}
