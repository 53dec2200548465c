package adapters

import features.FeatureChoices
import nu.veldezo.event_core.global.Feature

/** A feature switched in Settings > Features (20): kept, the app's screens show it or leave it out. */
class AdapterCallback(private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val (feature, enabled) = value as Pair<*, *>
        FeatureChoices.set(feature as Feature, enabled == true)
    }
}
