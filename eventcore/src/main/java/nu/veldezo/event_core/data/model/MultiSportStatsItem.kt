/*
 * Holds one sport's distance with an optional time span and turns that span into text.
 */
package nu.veldezo.event_core.data.model

import java.time.Duration
import java.time.ZonedDateTime
import com.squareup.moshi.JsonClass
import util.currentTime
import util.formatted

@JsonClass(generateAdapter = true)
data class MultiSportStatsItem(
    @JvmField val sport: Sport,
    @JvmField val distance: Double,
    @JvmField val start: ZonedDateTime? = null,
    @JvmField val end: ZonedDateTime? = null,
) {
    // Runs until now while the item has no end
    fun formatDuration(): String = start?.let {
        // With start 10:00 and end 10:45 this formats a 45-minute Duration; without start the
        // result is "-" whatever end holds.
        Duration.between(it, end ?: currentTime()).formatted(false, false)
    } ?: "-"
}
