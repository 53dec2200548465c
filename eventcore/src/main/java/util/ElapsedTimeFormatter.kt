/*
 * Formats elapsed durations as clock text, clamping negative ones to zero; ElapsedTimeFormatter
 * only forwards to these top-level functions and to java.time.
 */
package util

import java.time.Duration
import java.time.ZonedDateTime

/** Now, as the race clocks see it. */
fun currentTime(): ZonedDateTime = ZonedDateTime.now()

/** "1:02:03" (or "01:02:03" with [fullFormat]); tenths of seconds appended with [useTenthsOfSeconds]. */
fun Duration.formatted(fullFormat: Boolean, useTenthsOfSeconds: Boolean): String {
    val d = if (isNegative) Duration.ZERO else this
    val hours = d.toHours()
    val minutes = d.toMinutesPart()
    val seconds = d.toSecondsPart()
    // Hours are total hours, not capped at 24; for example 1 h 2 min 3 s gives 1:02:03, and 45 s
    // gives 00:45, or 00:00:45 with fullFormat.
    val text = if (fullFormat || hours > 0) {
        String.format(if (fullFormat) "%02d:%02d:%02d" else "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
    // Tenths are truncated, not rounded: 1.99 s gives 00:01.9.
    return if (useTenthsOfSeconds) text + "." + d.toMillisPart() / 100 else text
}

object ElapsedTimeFormatter {
    fun currentTime(): ZonedDateTime = util.currentTime()

    fun toEpochMillis(time: ZonedDateTime): Long = time.toInstant().toEpochMilli()

    fun isNegativeDuration(duration: Duration): Boolean = duration.isNegative

    fun format(duration: Duration, fullFormat: Boolean, useTenthsOfSeconds: Boolean = false): String =
        duration.formatted(fullFormat, useTenthsOfSeconds)
}
