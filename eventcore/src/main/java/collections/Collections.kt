package collections

/** The list of an array's elements. */
object ArraysUtils {
    @JvmStatic
    fun <T> toList(array: Array<T>): List<T> = array.toList()
}

/** The empty list. */
object EmptyList {
    @JvmField
    val INSTANCE: List<Any?> = emptyList()
}
