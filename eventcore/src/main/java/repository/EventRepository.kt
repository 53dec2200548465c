package repository

import api.EventCoreApi
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Types
import dao.EventDao
import dao.EventsOverviewDao
import datetime.toUtc
import eventfilter.EventFilter
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.event_core.data.model.ExploreHeaderComponent
import nu.veldezo.shared.data.model.PagedCollection
import session.EventSession
import y7.Resource
import y7.safeApiCall

/** Events: from the event-core API, cached in EventDatabase. */
class EventRepository(private val api: EventCoreApi, database: EventDatabase) {
    @JvmField
    val eventsOverviewDao: EventsOverviewDao = database.getEventsOverviewDao()
    private val eventDao: EventDao = database.getEventDao()

    /** Loads the first page of events the API offers into the overview cache. */
    suspend fun refreshOverview() {
        val page: PagedCollection<Event> = withContext(Dispatchers.IO) {
            api.get("events?page=1", Types.newParameterizedType(PagedCollection::class.java, Event::class.java))
        }
        eventsOverviewDao.upsert(EventsOverview(events = page.items))
        page.items.forEach { eventDao.upsert(it) }
    }

    /** The page [page] of the events that match [filter]; with a radius, those that near [location]. */
    suspend fun getEvents(filter: EventFilter, page: Int = 1, location: LatLng? = null): PagedCollection<Event> {
        val query = listOfNotNull(
            (filter.dateRange?.start ?: filter.dateFrom)?.let { "date_from=" + it.toUtc().toOffsetDateTime() },
            filter.dateRange?.end?.let { "date_to=" + it.toUtc().toOffsetDateTime() },
            filter.states?.joinToString(",") { it.name.lowercase() }?.let { "states=$it" },
            filter.sports?.joinToString(",") { it.name.lowercase() }?.let { "sports=$it" },
            filter.country?.code?.let { "country=$it" },
            filter.sortBy?.joinToString(",")?.let { "sort_by=$it" },
            filter.sortAsc?.let { "sort=" + if (it) "asc" else "desc" },
            filter.radius?.let { radius -> location?.let { "radius=$radius&latitude=${it.latitude}&longitude=${it.longitude}" } },
        ).joinToString("&") { it.replace("+", "%2B") } + (filter.query?.let { "&query=" + URLEncoder.encode(it, "UTF-8").replace("+", "%20") } ?: "")
        return withContext(Dispatchers.IO) {
            api.get("events?page=$page&$query", Types.newParameterizedType(PagedCollection::class.java, Event::class.java))
        }
    }

    /** The page [page] of the user's saved events; the first page is kept in favourite_events_cache. */
    suspend fun getFavourites(page: Int): PagedCollection<Event> {
        val favourites: PagedCollection<Event> = withContext(Dispatchers.IO) {
            api.get("events/favourites?page=$page", Types.newParameterizedType(PagedCollection::class.java, Event::class.java))
        }
        if (page == 1) {
            eventsOverviewDao.upsertFavourites(favourites.items)
        }
        return favourites
    }

    /** The cached copy of the event with [id], if any. */
    /** The header of the current event's explore tab. */
    suspend fun getHeaderComponent(): Resource<ExploreHeaderComponent> = safeApiCall {
        withContext(Dispatchers.IO) { api.get<ExploreHeaderComponent>("events/${EventSession.currentEventId()}/explore", ExploreHeaderComponent::class.java) }
    }

    /** The events the API offers beside the current one (first page). */
    suspend fun getEvents(): Resource<List<Event>> = safeApiCall {
        val page: PagedCollection<Event> = withContext(Dispatchers.IO) {
            api.get("events", Types.newParameterizedType(PagedCollection::class.java, Event::class.java))
        }
        page.items.filter { it.id != EventSession.currentEventId() }
    }

    suspend fun getEvent(id: Long): Event? = eventDao.get(id)

    /** The cached event with [id] as it changes (a fresh copy from the API comes into the cache). */
    fun observeEvent(id: Long): Flow<Event?> = eventDao.observe(id)

    /** The event with [id] from the API (the cache is updated). */
    suspend fun getRemoteEvent(id: Long): Event {
        val event: Event = withContext(Dispatchers.IO) { api.get("events/$id", Event::class.java) }
        eventDao.upsert(event)
        return event
    }

    suspend fun addFavourite(event: Event) = setFavourite(event, true)

    suspend fun removeFavourite(event: Event) = setFavourite(event, false)

    private suspend fun setFavourite(event: Event, favourite: Boolean) {
        val updated: Event = withContext(Dispatchers.IO) {
            api.post("events/${event.id}/" + if (favourite) "favourite" else "unfavourite", null, Event::class.java)
        }
        eventDao.upsert(updated)
    }
}
