package android.support.v4.media

/** Joins a message's parts. */
object StringConcat {
    @JvmStatic
    fun concat(start: String, value: Int, end: String) = start + value + end
}
