package callback

/** Work an activity hands to MainViewModel to run in its scope. */
fun interface ActivityCallback {
    suspend fun onCallback()
}
