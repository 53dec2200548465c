package callbacks

/** A callback of the app's views (a click, the text after typing). */
fun interface Callback {
    fun invoke(value: Any?)
}
