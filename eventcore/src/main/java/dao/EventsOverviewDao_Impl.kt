/*
 * Backs the events screens with Room. It keeps the overview row (an id plus a JSON list of
 * events), the kept list filter as one JSON map in row 1 of event_filter, and the cached saved
 * events in row -1 of favourite_events_cache. Reads parse JSON with the companion's Moshi
 * adapters. Each write is a single statement run inside a transaction.
 */
package dao

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.event_core.di.AppModule

class EventsOverviewDao_Impl(database: RoomDatabase) : EventsOverviewDao(database) {

    override fun queryOverview(query: RoomSQLiteQuery): Callable<EventsOverview?> = Callable {
        database.query(query, null).use { cursor ->
            try {
                // When no row exists the result is null rather than an empty overview. A row whose
                // events JSON parses to null still gives an overview with an empty list.
                if (!cursor.moveToFirst()) return@Callable null
                EventsOverview(
                    id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                    events = eventsAdapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("events"))).orEmpty(),
                )
            } finally {
                // The query is released in finally, so it returns to Room's pool even when parsing
                // throws. After that the Callable cannot run the query again.
                query.release()
            }
        }
    }

    override suspend fun upsert(overview: EventsOverview) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO events_overview (id, events) VALUES (?, ?)",
                    arrayOf<Any>(overview.id, eventsAdapter.toJson(overview.events))
                )
            }
        })
    }

    /**
     * The LiveData runs the query again whenever event_filter changes. The fixed id 1 means only
     * one filter is kept, and saveFilter overwrites it.
     */
    override fun observeFilter(): LiveData<Map<String, String>?> = database.invalidationTracker.createLiveData(arrayOf("event_filter"), Callable {
        database.query("SELECT json FROM event_filter WHERE id = 1", null).use { cursor ->
            if (cursor.moveToFirst()) valuesAdapter.fromJson(cursor.getString(0)) else null
        }
    })

    override suspend fun saveFilter(values: Map<String, String>) = write("INSERT OR REPLACE INTO event_filter (id, json) VALUES (1, ?)", valuesAdapter.toJson(values))

    /**
     * The fixed id -1 holds a single cached list, so each call replaces the previous list
     * entirely.
     */
    override suspend fun upsertFavourites(events: List<Event>) =
        write("INSERT OR REPLACE INTO favourite_events_cache (id, events) VALUES (-1, ?)", eventsAdapter.toJson(events))

    private suspend fun write(sql: String, json: String) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction { database.openHelper.writableDatabase.execSQL(sql, arrayOf<Any>(json)) }
        })
    }

    companion object {
        /**
         * This adapter is public so FavouriteEventsQuery parses the same JSON shape that
         * upsertFavourites writes.
         */
        @JvmField
        val eventsAdapter: JsonAdapter<List<Event>> =
            AppModule.provideMoshi().adapter(Types.newParameterizedType(List::class.java, Event::class.java))
        private val valuesAdapter: JsonAdapter<Map<String, String>> =
            AppModule.provideMoshi().adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
