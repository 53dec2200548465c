package analytics

import timber.log.Timber

/**
 * Sends analytics events. The product sends them to Firebase Analytics (nu.veldezo.shared.analytics.Analytics$Provider),
 * which needs the product's Firebase project; here they are logged and kept for the session.
 */
class AnalyticsTracker {
    private val tracked = mutableListOf<AnalyticsEvent>()
    var signedIn: Boolean = false
        private set

    val events: List<AnalyticsEvent> get() = synchronized(tracked) { tracked.toList() }

    fun track(event: AnalyticsEvent) {
        synchronized(tracked) { tracked += event }
        Timber.d("analytics: %s (%s), signed in: %s", event.name, event.type, signedIn)
    }

    fun setSignedIn(signedIn: Boolean) {
        this.signedIn = signedIn
    }
}
