package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** A point of interest along the course (drinks post, first aid, ...). */
@JsonClass(generateAdapter = true)
data class Poi(
    @JvmField val name: String,
    @JvmField val icon: Icon?,
    @JvmField val group: String?,
    @JvmField val address: String,
    @JvmField val latitude: Double,
    @JvmField val longitude: Double,
    @JvmField val distanceOnTrack: Double?,
)
