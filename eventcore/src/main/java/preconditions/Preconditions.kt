package preconditions

/** Hilt's state check (the name screen's name for dagger.hilt.internal.Preconditions.checkState). */
object Preconditions {
    @JvmStatic
    fun checkState(state: Boolean, message: String) = dagger.hilt.internal.Preconditions.checkState(state, message)
}
