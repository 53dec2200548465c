/*
 * Caches one timeline per event as JSON. upsert writes or replaces the row for an event id.
 * observe returns a Flow that re-reads and decodes that row whenever Room reports a change to the
 * timeline table, so a call to upsert is what makes observers of that event emit again.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.di.AppModule

/** The cached timeline of each event (the API's JSON, by event id). */
interface TimelineDao {
    fun observe(eventId: Long): Flow<Timeline?>

    suspend fun upsert(eventId: Long, timeline: Timeline)
}

class TimelineDao_Impl(private val database: RoomDatabase) : TimelineDao {
    override fun observe(eventId: Long): Flow<Timeline?> {
        // The query is acquired and bound once per observe call and is reused by every re-run of
        // the Callable.
        val query = RoomSQLiteQuery.acquire("SELECT json FROM timeline WHERE event_id = ?", 1)
        query.bindLong(1, eventId)
        // false runs the read outside a transaction. The array lists the tables whose changes make
        // the Flow query again.
        return CoroutinesRoom.createFlow(database, false, arrayOf("timeline"), Callable {
            // Column 0 is json, the only column selected. An event with no cached row emits null.
            database.query(query, null).use { cursor -> if (cursor.moveToFirst()) adapter.fromJson(cursor.getString(0)) else null }
        })
    }

    override suspend fun upsert(eventId: Long, timeline: Timeline) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO timeline (event_id, json) VALUES (?, ?)", arrayOf<Any>(eventId, adapter.toJson(timeline))
                )
            }
        })
    }

    companion object {
        private val adapter: JsonAdapter<Timeline> = AppModule.provideMoshi().adapter(Timeline::class.java)

        /**
         * There are no type converters, so Room needs nothing extra for this DAO.
         */
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
