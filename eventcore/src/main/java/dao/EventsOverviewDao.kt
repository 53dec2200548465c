package dao

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventsOverview

abstract class EventsOverviewDao(@JvmField val database: RoomDatabase) {
    /** Reads the overview row that [query] selects. */
    abstract fun queryOverview(query: RoomSQLiteQuery): Callable<EventsOverview?>

    abstract suspend fun upsert(overview: EventsOverview)

    /** The kept filter of the events list and map (table event_filter): the value of each of its keys. */
    abstract fun observeFilter(): LiveData<Map<String, String>?>

    abstract suspend fun saveFilter(values: Map<String, String>)

    /** Replaces the cached first page of the user's saved events (table favourite_events_cache, read by FavouriteEventsQuery). */
    abstract suspend fun upsertFavourites(events: List<Event>)
}
