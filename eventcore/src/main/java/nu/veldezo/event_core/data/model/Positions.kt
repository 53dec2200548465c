package nu.veldezo.event_core.data.model

import json.JsonModel

@JsonModel(generateAdapter = true)
data class Positions(
	val gender: Int? = null,
	val overall: Int? = null,
)
