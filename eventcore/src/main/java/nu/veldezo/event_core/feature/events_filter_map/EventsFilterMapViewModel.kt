package nu.veldezo.event_core.feature.events_filter_map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.google.android.gms.maps.model.LatLng
import eventfilter.EventFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey
import nu.veldezo.shared.data.model.Pagination
import repository.EventFilterRepository
import repository.EventRepository

/**
 * The events map: the events that match the kept filter of the events list and map (near the user when it has a
 * radius), as markers and cards, and a search among them by name or city, a page at a time.
 */
class EventsFilterMapViewModel(
    private val eventRepository: EventRepository,
    private val eventFilterRepository: EventFilterRepository,
) : BaseViewModel() {
    val filter: LiveData<EventFilter> = eventFilterRepository.getFilterResult()

    /** The filter's keys that are set (the filter chips show them chosen). */
    val filterState: LiveData<Set<EventFilterKey>> = filter.map { it.toValues().keys }

    /** The user's place, once the app may read it. */
    val location = MutableLiveData<LatLng?>()

    private val mutableEvents = MutableLiveData<List<Event>>()
    val events: LiveData<List<Event>> = mutableEvents

    private val mutableSearchResults = MutableLiveData<List<Event>>(emptyList())
    val searchResults: LiveData<List<Event>> = mutableSearchResults

    private var eventsLoad: Job? = null
    private var searchLoad: Job? = null
    private var searchText = ""
    private var searchPagination: Pagination? = null

    init {
        // the fields of the filter sheet
        viewModelScope.launch { withState { eventFilterRepository.loadFilterOptions() } }
    }

    /** Loads every page of the events that match [filter]; a search runs again with it. */
    fun loadEvents(filter: EventFilter) {
        eventsLoad?.cancel()
        eventsLoad = viewModelScope.launch {
            val found = mutableListOf<Event>()
            var page = 0
            do {
                val events = withState { eventRepository.getEvents(filter, ++page, location.value) } ?: return@launch
                found += events.items
            } while (page < (events.pagination?.totalPages ?: 0))
            mutableEvents.value = found
        }
        if (searchText.isNotEmpty()) searchPage(1)
    }

    fun search(text: String) {
        searchText = text.trim()
        searchPage(1)
    }

    /** The next page of the search results, when there is one and none is loading. */
    fun loadNextSearchPage() {
        val pagination = searchPagination ?: return
        if (pagination.currentPage < pagination.totalPages && searchLoad?.isActive != true) searchPage(pagination.currentPage + 1)
    }

    private fun searchPage(page: Int) {
        if (page == 1) {
            searchLoad?.cancel()
            searchPagination = null
            mutableSearchResults.value = emptyList()
            if (searchText.isEmpty()) return
        }
        val query = (filter.value ?: EventFilter()).copy(query = searchText)
        searchLoad = viewModelScope.launch {
            val events = withState { eventRepository.getEvents(query, page, location.value) } ?: return@launch
            searchPagination = events.pagination
            mutableSearchResults.value = mutableSearchResults.value.orEmpty() + events.items
        }
    }

    /** Keeps the filter with the dates [dateRange] for the list and the map. */
    fun setDateRange(dateRange: DateRange) {
        viewModelScope.launch { eventFilterRepository.setActiveFilter((filter.value ?: EventFilter()).copy(dateRange = dateRange, dateFrom = null)) }
    }
}
