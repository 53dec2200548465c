package actions

import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment

/** 6: the events map's search results reached their end: the next page loads. */
class FragmentAction(private val id: Int, private val fragment: EventsFilterMapFragment) : () -> Unit {
    override fun invoke() = fragment.viewModel.loadNextSearchPage()
}
