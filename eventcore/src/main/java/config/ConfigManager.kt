package config

import errors.ErrorSource
import session.EventSession

/** Applies the current event's feature switches (Event.features) to the app. */
object ConfigManager {
    @JvmStatic
    fun refresh(force: Boolean) {
        val features = EventSession.currentEvent.value?.features ?: if (force) ErrorSource.defaultFeatures else return
        ErrorSource.enabledFeatures = features.toSet()
    }
}
