package callbacks

/** A callback of the app's views with two values (a view and whether it is checked). */
fun interface BiCallback {
    fun invoke(first: Any?, second: Any?)
}
