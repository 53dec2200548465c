/*
 * Records the last timing loop a GPS track passed, with the time and speed of that passing, and
 * judges whether a new passing is plausible. isValidSpeed gets the speed to the new loop from
 * calculateSpeed and compares it with the stored speed using the sport's threshold.
 */
package nu.veldezo.event_core.gps_tracking

import logging.Logger
import com.squareup.moshi.JsonClass
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoop
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.time.toKotlinDuration

@JsonClass(
    generateAdapter = true
)
data class LastGpsPassing(
    val timeline: TimingLoop,
    val time: ZonedDateTime = ZonedDateTime.now(),
    val speed: Double = 0.0
) {
    /**
     * Returns distance_from_start units per second between the stored loop and the given one. For
     * example, loops at 1000 and 1500 passed 100 s apart give 5.0.
     */
    fun calculateSpeed(timingLoop: TimingLoop, time: ZonedDateTime): Double {
        // Distance between the two timing loops
        val distance = timingLoop.distance_from_start - timeline.distance_from_start

        // Duration since last passing in milliseconds
        val duration = Duration.between(this.time, time).toKotlinDuration().inWholeMilliseconds

        // Distance per second, with the duration taken as at least one millisecond
        val speed = distance / (maxOf(1, duration) / 1000.0)
        Logger.log("LastPassingInfo || Speed since last passing: $speed")

        return speed
    }

    /**
     * Only a rise above the stored speed can fail. For example, a stored 5.0, a new 12.0 and a
     * threshold of 5 give a difference of 7, so the result is false, while any slowdown passes.
     */
    fun isValidSpeed(timingLoop: TimingLoop, newPassingTime: ZonedDateTime, sport: Sport): Boolean {
        val currentSpeed = calculateSpeed(timingLoop, newPassingTime)

        val speedDifference = currentSpeed - speed
        Logger.log("Speed difference is $speedDifference. Threshold is ${sport.speedDifferenceThreshold}")

        return (speedDifference <= sport.speedDifferenceThreshold).also {
            if (it) {
                Logger.log("Speed is valid.")
            } else {
                Logger.log("Speed is invalid.")
            }
        }
    }
}
