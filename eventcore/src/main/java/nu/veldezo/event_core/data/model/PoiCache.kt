package nu.veldezo.event_core.data.model

import config.AppColors
import json.JsonModel

@JsonModel(generateAdapter = true)
data class PoiCache(
	val eventId: Long = AppColors.defaultEventId(),
	val raceId: Long,
	val pois: List<Any>,
)
