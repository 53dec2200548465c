/*
 * Holds race statistics decoded by a Moshi-generated adapter; absent counts default to zero, while
 * absent records and average age stay null.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RaceStats(
    @JvmField val totalParticipantsCount: Int? = 0,
    @JvmField val maleParticipantsCount: Int? = 0,
    @JvmField val femaleParticipantsCount: Int? = 0,
    @JvmField val maleRecord: String? = null,
    @JvmField val femaleRecord: String? = null,
    @JvmField val averageAge: Int? = null,
)
