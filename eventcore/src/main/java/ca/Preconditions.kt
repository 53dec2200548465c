package ca

/** Hilt's state check (the edit-profile screen's name for dagger.hilt.internal.Preconditions.checkState). */
object Preconditions {
    @JvmStatic
    fun checkState(state: Boolean, message: String) = dagger.hilt.internal.Preconditions.checkState(state, message)
}
