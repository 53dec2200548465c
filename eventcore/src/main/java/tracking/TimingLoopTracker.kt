package tracking

import android.location.Location
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import logging.Logger
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.event_core.gps_tracking.LastGpsPassing

/**
 * Turns the phone's positions into passings of the race's virtual timing loops, one loop after the other in course
 * order: by timeline, a loop is passed within [radius] metres of it; by distance, once the distance travelled reaches
 * the loop's distance from the start. A passing whose speed since the last one jumps beyond the sport's threshold (a
 * GPS jump) is no passing.
 */
class TimingLoopTracker(
    private val loops: List<TimingLoop>,
    private val type: GpsTrackingService.Type,
    private val sport: Sport,
    @JvmField var lastPassing: LastGpsPassing?,
    private val radius: Float = 30f,
) {
    /** The loop passed at [location], [distance] metres from where tracking started, or null. */
    fun onLocation(location: Location, distance: Double): TimingLoop? {
        val last = lastPassing
        val next = loops.firstOrNull { last == null || it.distance_from_start > last.timeline.distance_from_start } ?: return null
        val reached = when (type) {
            GpsTrackingService.Type.DISTANCE -> distance >= next.distance_from_start
            GpsTrackingService.Type.TIMELINE -> {
                val between = FloatArray(1)
                Location.distanceBetween(location.latitude, location.longitude, next.latitude, next.longitude, between)
                between[0] <= radius
            }
        }
        if (!reached) return null
        val time = ZonedDateTime.ofInstant(Instant.ofEpochMilli(location.time), ZoneId.systemDefault())
        if (last != null && !last.isValidSpeed(next, time, sport)) {
            Logger.log("Passing of ${next.name} refused")
            return null
        }
        lastPassing = LastGpsPassing(next, time, last?.calculateSpeed(next, time) ?: 0.0)
        return next
    }
}
