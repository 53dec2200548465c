/*
 * Holds gender and overall ranking positions, each null when absent from the JSON.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Positions(
	@JvmField val gender: Int? = null,
	@JvmField val overall: Int? = null,
)
