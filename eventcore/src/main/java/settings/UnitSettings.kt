package settings

import nu.veldezo.event_core.data.model.UnitDistance

/** The distance unit chosen in Settings > Units. */
object UnitSettings {
    @JvmStatic
    var unitDistance: UnitDistance = UnitDistance.KILOMETERS
}
