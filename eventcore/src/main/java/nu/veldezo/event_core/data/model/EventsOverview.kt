package nu.veldezo.event_core.data.model

/** Cached first page of the events the API offers (one row, id -1, in table events_overview). */
data class EventsOverview(val id: Long = -1, val events: List<Event>)
