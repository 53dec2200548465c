package listeners

import filtermap.openEventDetail
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment

/** 4: an event chosen among the events map's search results opens its detail sheet. */
class EventListListener(private val id: Int, private val fragment: EventsFilterMapFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) = openEventDetail(fragment, value as Event)
}
