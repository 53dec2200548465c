/*
 * Holds the events list's filter and converts it to and from a map of EventFilterKey to strings,
 * the form the filter sheet edits and the app stores. toValues writes only non-null fields,
 * joining sets with commas and a date range as start/end, and of parses the same shapes back.
 * sortAsc is stored inverted under SORT_DESCENDING, and dateFrom is folded into DATE, so of
 * returns it as dateRange.
 */
package eventfilter

import countrycodes.CountryCodes
import nu.veldezo.event_core.data.model.Country
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey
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
    val query: String? = null,
    /** Only events within this many km of the user. */
    val radius: Int? = null,
) {
    /** The filter as the value of each of its keys (the filter sheet's fields, and how the app keeps it). */
    fun toValues(): Map<EventFilterKey, String> = buildMap {
        // An empty query is still written; of reads a blank one as no query.
        query?.let { put(EventFilterKey.QUERY, it) }
        sports?.let { put(EventFilterKey.SPORT, it.joinToString(",") { sport -> sport.key }) }
        (dateRange ?: dateFrom?.let { DateRange(it) })?.let { put(EventFilterKey.DATE, "${it.start}/${it.end ?: ""}") }
        country?.let { put(EventFilterKey.COUNTRY, it.code) }
        states?.let { put(EventFilterKey.STATE, it.joinToString(",") { state -> state.name.lowercase() }) }
        radius?.let { put(EventFilterKey.RADIUS, it.toString()) }
        sortBy?.let { put(EventFilterKey.SORT_BY, it.joinToString(",")) }
        // Stores the opposite of sortAsc: sortAsc false is written as "true".
        sortAsc?.let { put(EventFilterKey.SORT_DESCENDING, (!it).toString()) }
    }

    companion object {
        /** The filter that [values] describe; blank values don't filter. */
        @JvmStatic
        fun of(values: Map<EventFilterKey, String>): EventFilter {
            // Splits on commas, trims, and drops empty parts; if nothing is left the result is
            // null, so " , " does not filter.
            fun list(key: EventFilterKey) = values[key]?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }
            // Only the start is checked, so a value like "/x" is dropped whole.
            // ZonedDateTime.parse throws on text that is not an ISO zoned date-time.
            val date = values[EventFilterKey.DATE]?.split("/")?.takeIf { it[0].isNotBlank() }
            // Unknown sport keys are skipped, but an unknown state makes RaceState.valueOf throw.
            // A radius of "12.7" becomes 12, a non-number gives null, and any SORT_DESCENDING
            // value other than "true" means ascending.
            return EventFilter(
                dateRange = date?.let { DateRange(ZonedDateTime.parse(it[0]), it.getOrNull(1)?.takeIf(String::isNotBlank)?.let(ZonedDateTime::parse)) },
                states = list(EventFilterKey.STATE)?.map { RaceState.valueOf(it.uppercase()) }?.toSet(),
                sports = list(EventFilterKey.SPORT)?.mapNotNull { key -> Sport.values().firstOrNull { it.key == key } }?.toSet(),
                country = values[EventFilterKey.COUNTRY]?.takeIf { it.isNotBlank() }?.let { CountryCodes.lookup(it) },
                sortBy = list(EventFilterKey.SORT_BY)?.toSet(),
                sortAsc = values[EventFilterKey.SORT_DESCENDING]?.let { it != "true" },
                query = values[EventFilterKey.QUERY]?.takeIf { it.isNotBlank() },
                radius = values[EventFilterKey.RADIUS]?.toDoubleOrNull()?.toInt(),
            )
        }
    }
}
