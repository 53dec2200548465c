package nu.veldezo.event_core.feature.events_filter_map.filter

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/** A period of event dates: from [start], up to [end] when given; [isPreset] when a filter preset chose it. */
@JsonClass(generateAdapter = true)
data class DateRange(
    @JvmField val start: ZonedDateTime,
    @JvmField val end: ZonedDateTime? = null,
    @JvmField val isPreset: Boolean = false,
)
