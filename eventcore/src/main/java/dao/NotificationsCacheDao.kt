/*
 * Caches each event's notifications as one JSON list per event id in notifications_cache. upsert
 * serializes the whole list and overwrites that event's row, and read parses the first row of a
 * query the caller builds. A single Moshi list adapter handles both directions.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.di.AppModule

/** The cached notifications of each event (table notifications_cache: the API's JSON list, by event id). */
interface NotificationsCacheDao {
    suspend fun upsert(eventId: Long, notifications: List<Notification>)
}

class NotificationsCacheDao_Impl(@JvmField val database: RoomDatabase) : NotificationsCacheDao {
    /** The notifications of a `SELECT * FROM notifications_cache WHERE eventId=?` [query]; none when nothing is cached. */
    fun read(query: RoomSQLiteQuery): List<Notification> = database.query(query, null).use { cursor ->
        if (cursor.moveToFirst()) adapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json"))) else null
    }.orEmpty()

    override suspend fun upsert(eventId: Long, notifications: List<Notification>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                // Each save replaces the event's full list, so a notification left out of the new
                // list is gone from the cache.
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO notifications_cache (eventId, json) VALUES (?, ?)", arrayOf<Any>(eventId, adapter.toJson(notifications))
                )
            }
        })
    }

    companion object {
        private val adapter: JsonAdapter<List<Notification>> =
            AppModule.provideMoshi().adapter(Types.newParameterizedType(List::class.java, Notification::class.java))

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
