package network

import timber.log.Timber

/** Logs a failed call and keeps going (for background refreshes whose failure the user need not see). */
fun <T> Result<T>.logError(): Result<T> = onFailure { Timber.w(it, "call failed") }
