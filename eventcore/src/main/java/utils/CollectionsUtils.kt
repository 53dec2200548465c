package utils

/** The collection helpers the settings' view models call. */
object CollectionsUtils {
    @JvmStatic
    fun <T> listOf(items: Array<T>): List<T> = items.toList()

    /** A screen's state as it first shows ([value] itself). */
    @JvmStatic
    fun <T> stateOf(value: T): T = value
}
