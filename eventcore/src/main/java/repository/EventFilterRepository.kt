package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import api.EventCoreApi
import com.squareup.moshi.Types
import config.ConfigBridge
import dao.EventsOverviewDao
import eventfilter.EventFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

/**
 * The filter of the events list and map, kept in EventDatabase (table event_filter), and the fields the filter sheet
 * offers (the API's filter options, handed to the sheet through ConfigBridge.filters).
 */
class EventFilterRepository(private val api: EventCoreApi, database: EventDatabase, private val configBridge: ConfigBridge) {
    private val eventsOverviewDao: EventsOverviewDao = database.getEventsOverviewDao()
    private val filterResult: LiveData<EventFilter> =
        eventsOverviewDao.observeFilter().map { values -> EventFilter.of(values.orEmpty().mapKeys { EventFilterKey.valueOf(it.key) }) }.distinctUntilChanged()

    fun getActiveFilter(): LiveData<EventFilter> = filterResult

    /** The kept filter, as the filter sheet and the map read it. */
    fun getFilterResult(): LiveData<EventFilter> = filterResult

    suspend fun setActiveFilter(filter: EventFilter) {
        eventsOverviewDao.saveFilter(filter.toValues().mapKeys { it.key.name })
    }

    /** Loads the filter sheet's fields from the API. */
    suspend fun loadFilterOptions() {
        configBridge.filters = withContext(Dispatchers.IO) {
            api.get<List<FilterOption>>("events/filters", Types.newParameterizedType(List::class.java, FilterOption::class.java))
        }.sortedBy { it.order }
    }
}
