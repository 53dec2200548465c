package dao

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
                if (!cursor.moveToFirst()) return@Callable null
                EventsOverview(
                    id = cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                    events = eventsAdapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("events"))).orEmpty(),
                )
            } finally {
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

    companion object {
        private val eventsAdapter: JsonAdapter<List<Event>> =
            AppModule.provideMoshi().adapter(Types.newParameterizedType(List::class.java, Event::class.java))

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
