package settings

import nu.veldezo.event_core.data.model.UnitDistance
import preferences.AppPreferences

/** The distance unit chosen in Settings > Units (preference "unit_distance"; kilometres until one is chosen). */
object UnitSettings {
    @JvmStatic
    var unitDistance: UnitDistance
        get() = runCatching { UnitDistance.valueOf(AppPreferences.defaultPreferences.getString("unit_distance", null)!!) }
            .getOrDefault(UnitDistance.KILOMETERS)
        set(value) = AppPreferences.defaultPreferences.edit().putString("unit_distance", value.name).apply()
}
