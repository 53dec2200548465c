package resultutils

import results.CallResult

object ResultErrors {
    /** The failure of [result], or null when it went through. */
    @JvmStatic
    fun errorOf(result: CallResult): Throwable? = (result as? CallResult.Failure)?.error
}
