package nu.veldezo.event_core.data.model

import java.time.Duration
import java.time.ZonedDateTime
import com.squareup.moshi.JsonClass
import util.currentTime
import util.formatted

@JsonClass(generateAdapter = true)
data class MultiSportStatsItem(
    val sport: Sport,
    val distance: Double,
    val start: ZonedDateTime? = null,
    val end: ZonedDateTime? = null,
) {
    // Runs until now while the item has no end
    fun formatDuration(): String = start?.let {
        Duration.between(it, end ?: currentTime()).formatted(false, false)
    } ?: "-"
}
