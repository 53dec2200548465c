package analytics

import timber.log.Timber

/**
 * Sends analytics events. The product sends them to Firebase Analytics (nu.veldezo.shared.analytics.Analytics$Provider),
 * which needs the product's Firebase project; here they are logged.
 */
class AnalyticsTracker {
    var signedIn: Boolean = false
        private set

    fun track(event: AnalyticsEvent) {
        Timber.d("analytics: %s (%s), signed in: %s", event.name, event.type, signedIn)
    }

    fun setSignedIn(signedIn: Boolean) {
        this.signedIn = signedIn
    }
}
