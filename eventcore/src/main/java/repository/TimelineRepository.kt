package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import api.EventCoreApi
import dao.TimelineDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Timeline
import session.EventSession

/** The timeline (header and updates) of an event: from the event-core API, cached in EventDatabase. */
class TimelineRepository(private val api: EventCoreApi, database: EventDatabase) {
    private val timelineDao: TimelineDao = database.getTimelineDao()

    /** The cached timeline of the app's current event. */
    fun getTimeline(): LiveData<Timeline?> =
        EventSession.currentEvent.switchMap { event -> (event?.let { timelineDao.observe(it.id) } ?: flowOf(null)).asLiveData() }

    /** Loads the timeline of the event [eventId] from the API into the cache. */
    suspend fun refresh(eventId: Long) {
        val timeline: Timeline = withContext(Dispatchers.IO) { api.get("events/$eventId/timeline", Timeline::class.java) }
        timelineDao.upsert(eventId, timeline)
    }
}
