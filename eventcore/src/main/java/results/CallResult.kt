package results

/** How a call of a screen went: done, or refused/failed with [error]. */
sealed class CallResult {
    object Success : CallResult()
    data class Failure(val error: Throwable) : CallResult()
}
