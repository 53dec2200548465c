/*
 * Holds one ranking of a race for Moshi JSON decoding; filterable becomes false when the field is
 * absent.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ranking(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val raceId: Long,
    @JvmField val status: RankingStatus,
    @JvmField val filterable: Boolean = false,
)
