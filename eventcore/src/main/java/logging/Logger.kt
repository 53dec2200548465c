package logging

import timber.log.Timber

/** The GPS tracking's log. */
object Logger {
    /** The log, as the service names it. */
    @JvmField
    val instance: Logger = this

    @JvmStatic
    fun log(message: String) = Timber.tag("GpsTracking").d(message)
}
