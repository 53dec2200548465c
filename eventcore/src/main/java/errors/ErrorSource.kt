package errors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nu.veldezo.event_core.global.Feature

/** App-wide error stream and the features the current event switches on. */
object ErrorSource {
    /** Features an event has when the server does not list any. */
    @JvmField
    val defaultFeatures: List<Feature> = listOf(Feature.LIVE_TRACKING, Feature.RANKINGS, Feature.PROFILE)

    @JvmField
    var enabledFeatures: Set<Feature> = defaultFeatures.toSet()

    private val mutableErrors = MutableLiveData<Throwable>()

    @JvmStatic
    val errors: LiveData<Throwable> get() = mutableErrors
}
