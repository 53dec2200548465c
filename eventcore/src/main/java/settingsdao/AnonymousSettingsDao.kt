package settingsdao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import dao.SettingsDao
import java.util.concurrent.Callable

/** The choices of a user without an account for one event (table anonymous_settings): the notifications they want. */
data class AnonymousSettings(val eventId: Long, val generalUpdates: Boolean, val liveTrackingUpdates: Boolean)

/** The queries of SettingsDao on the anonymous_settings table (SettingsDao_Impl is this DAO). */
open class AnonymousSettingsDao(@JvmField val database: RoomDatabase) : SettingsDao {
    /** The settings of event [eventId], or null while none are kept. */
    suspend fun get(eventId: Long): AnonymousSettings? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM anonymous_settings WHERE eventId=? LIMIT 1", 1)
        query.bindLong(1, eventId)
        return CoroutinesRoom.execute(database, false, null, QueryCallable(this, query, 1))
    }

    suspend fun upsert(settings: AnonymousSettings) {
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO anonymous_settings (eventId, generalUpdates, liveTrackingUpdates) VALUES (?, ?, ?)",
                arrayOf<Any>(settings.eventId, if (settings.generalUpdates) 1 else 0, if (settings.liveTrackingUpdates) 1 else 0),
            )
        })
    }
}

/** Reads the row [query] selects as AnonymousSettings (0: for a LiveData, which keeps the query; 1: once). */
class QueryCallable(private val dao: AnonymousSettingsDao, private val query: RoomSQLiteQuery, private val id: Int) : Callable<AnonymousSettings?> {
    override fun call(): AnonymousSettings? = try {
        dao.database.query(query, null).use { cursor: Cursor ->
            if (!cursor.moveToFirst()) null else AnonymousSettings(
                cursor.getLong(cursor.getColumnIndexOrThrow("eventId")),
                cursor.getInt(cursor.getColumnIndexOrThrow("generalUpdates")) != 0,
                cursor.getInt(cursor.getColumnIndexOrThrow("liveTrackingUpdates")) != 0,
            )
        }
    } finally {
        if (id == 1) query.release()
    }
}
