package options

import nu.veldezo.event_core.data.model.UnitDistance

/** A distance unit to choose in Settings > Units, with its name. */
data class UnitDistanceOption(val unit: UnitDistance, val nameRes: Int)

/** The units the settings offer. */
data class UnitDistanceOptions(val options: List<UnitDistanceOption>)
