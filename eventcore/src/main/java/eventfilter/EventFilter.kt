package eventfilter

import nu.veldezo.event_core.data.model.Country
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import java.time.ZonedDateTime

/** What the events list asks the API for; null fields don't filter. */
data class EventFilter(
    val dateRange: DateRange? = null,
    val dateFrom: ZonedDateTime? = null,
    val states: Set<RaceState>? = null,
    val sports: Set<Sport>? = null,
    val country: Country? = null,
    val sortBy: Set<String>? = null,
    val sortAsc: Boolean? = null,
)
