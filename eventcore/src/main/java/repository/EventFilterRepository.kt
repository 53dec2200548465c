package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import eventfilter.EventFilter

/** The filter the events list applies (for this run of the app). */
class EventFilterRepository {
    private val activeFilter = MutableLiveData<EventFilter>()

    fun getActiveFilter(): LiveData<EventFilter> = activeFilter

    suspend fun setActiveFilter(filter: EventFilter) {
        activeFilter.value = filter
    }
}
