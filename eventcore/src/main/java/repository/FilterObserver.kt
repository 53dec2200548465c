package repository

import androidx.lifecycle.viewModelScope
import eventfilter.EventFilter
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_list.EventsListViewModel

/** 5: the events list's filter changed: loads the first page of the events that match it. */
class FilterObserver(private val id: Int, private val viewModel: EventsListViewModel) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val filter = value as EventFilter? ?: return
        load(viewModel, filter, 1)
    }

    companion object {
        private val loads = WeakHashMap<EventsListViewModel, Job>()

        /** Loads the next page of the list's events, when there is one and no page is loading. */
        @JvmStatic
        fun loadNextPage(viewModel: EventsListViewModel) {
            val pagination = viewModel.pagination ?: return
            val filter = viewModel.activeFilter.value as EventFilter? ?: return
            if (pagination.currentPage < pagination.totalPages && loads[viewModel]?.isActive != true) {
                load(viewModel, filter, pagination.currentPage + 1)
            }
        }

        /** Page 1 replaces the list (a load of another filter still running is dropped); a later page adds to it. */
        private fun load(viewModel: EventsListViewModel, filter: EventFilter, page: Int) {
            if (page == 1) loads[viewModel]?.cancel()
            loads[viewModel] = viewModel.viewModelScope.launch {
                viewModel.withState { viewModel.eventRepository.getEvents(filter, page) }?.let { events ->
                    viewModel.pagination = events.pagination
                    @Suppress("UNCHECKED_CAST")
                    val shown = if (page == 1) emptyList() else viewModel.filterResultSource.value as List<Event>? ?: emptyList()
                    viewModel.filterResultSource.value = shown + events.items
                }
            }
        }
    }
}
