package repository

import androidx.lifecycle.viewModelScope
import eventfilter.EventFilter
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.events_list.EventsListViewModel

/** 5: the events list's filter changed: loads the events that match it. */
class FilterObserver(private val id: Int, private val viewModel: EventsListViewModel) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val filter = value as EventFilter? ?: return
        viewModel.viewModelScope.launch {
            viewModel.withState { viewModel.eventRepository.getEvents(filter) }?.let { page ->
                viewModel.pagination = page.pagination
                viewModel.filterResultSource.value = page.items
            }
        }
    }
}
