package functions

/** What a view model does once a call succeeded. */
fun interface Action {
    fun invoke()
}
