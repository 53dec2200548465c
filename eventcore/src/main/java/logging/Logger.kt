package logging

import timber.log.Timber

/** The GPS tracking's log. */
object Logger {
    @JvmStatic
    fun log(message: String) = Timber.tag("GpsTracking").d(message)
}
