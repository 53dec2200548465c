package dao

import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Event

/** Reads the cached saved events from the favourite_events_cache row that [query] selects ([id]: which query it runs). */
class FavouriteEventsQuery(private val dao: EventsOverviewDao, private val query: RoomSQLiteQuery, @Suppress("UNUSED_PARAMETER") id: Int) :
    Callable<List<Event>?> {
    override fun call(): List<Event>? = dao.database.query(query, null).use { cursor ->
        if (cursor.moveToFirst()) EventsOverviewDao_Impl.eventsAdapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("events"))) else null
    }
}
