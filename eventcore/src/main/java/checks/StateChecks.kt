package checks

/** A Hilt fragment's state checks. */
object StateChecks {
    @JvmStatic
    fun checkState(condition: Boolean, message: String) = check(condition) { message }
}
