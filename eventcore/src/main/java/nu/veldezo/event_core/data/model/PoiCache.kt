/*
 * Stores the POIs for one race, with eventId falling back to AppColors.defaultEventId() when
 * omitted.
 */
package nu.veldezo.event_core.data.model

import theme.AppColors
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PoiCache(
	@JvmField val eventId: Long = AppColors.defaultEventId(),
	@JvmField val raceId: Long,
	@JvmField val pois: List<Poi>,
)
