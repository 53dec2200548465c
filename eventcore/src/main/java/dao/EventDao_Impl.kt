/*
 * Caches events as JSON text keyed by id in the event table. get reads a row once, observe reads
 * it again whenever Room reports a change to the event table, and upsert overwrites the row. All
 * three share one Moshi adapter, so what upsert writes is exactly what get and observe parse back.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.di.AppModule

/** Events by id; each row holds the event as the API sent it (JSON). */
class EventDao_Impl(private val database: RoomDatabase) : EventDao {

    override suspend fun get(id: Long): Event? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE id = ?", 1)
        query.bindLong(1, id)
        // false means a plain read rather than a transaction, and the null cancellation signal
        // means a running query is not cancelled.
        return CoroutinesRoom.execute(database, false, null, Callable {
            database.query(query, null).use { cursor ->
                try {
                    if (cursor.moveToFirst()) eventAdapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json"))) else null
                } finally {
                    // The acquired query goes back to Room's pool after this single use, which is
                    // why each call to get acquires a fresh one.
                    query.release()
                }
            }
        })
    }

    override fun observe(id: Long): Flow<Event?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM event WHERE id = ?", 1)
        query.bindLong(1, id)
        // Unlike in get, this query is not released, because the flow runs it again after every
        // change to the event table.
        return CoroutinesRoom.createFlow(database, false, arrayOf("event"), Callable {
            database.query(query, null).use { cursor ->
                if (cursor.moveToFirst()) eventAdapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json"))) else null
            }
        })
    }

    override suspend fun upsert(event: Event) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO event (id, json) VALUES (?, ?)", arrayOf<Any>(event.id, eventAdapter.toJson(event))
                )
            }
        })
    }

    companion object {
        private val eventAdapter = AppModule.provideMoshi().adapter(Event::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
