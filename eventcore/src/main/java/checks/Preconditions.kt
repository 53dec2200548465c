package checks

/** Hilt's state check (the e-mail screen's name for dagger.hilt.internal.Preconditions.checkState). */
object Preconditions {
    @JvmStatic
    fun checkState(state: Boolean, message: String) = dagger.hilt.internal.Preconditions.checkState(state, message)
}
