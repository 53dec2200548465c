package checks

/** Hilt's state check (the password screen's name for dagger.hilt.internal.Preconditions.checkState). */
object StateChecks {
    @JvmStatic
    fun checkState(state: Boolean, message: String) = dagger.hilt.internal.Preconditions.checkState(state, message)
}
