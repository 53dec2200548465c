/*
 * Holds one race with its schedule, sport, state, route and timing loops; statistics, GPS flag,
 * timelines, registration link, trigger type and average speed fall back to declared defaults when
 * not supplied.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime
import route.Route

@JsonClass(generateAdapter = true)
data class Race(
    val id: Long,
    val name: String,
    val start: ZonedDateTime,
    val distance: Double,
    val state: RaceState,
    val sport: Sport,
    val start_type: RaceStartType,
    val statistics: RaceStats = RaceStats(),
    val route: Route?,
    val has_gps_timelines: Boolean = false,
    val timelines: List<TimingLoop> = emptyList(),
    val register_url: String? = null,
    val trigger_type: PassingTriggerType = PassingTriggerType.TIMELINE,
    val average_speed: Double = 0.0,
) {
    /**
     * Yields the same list object as timelines, read on first access and then kept.
     */
    val lazyTimelines by lazy { timelines }
}
