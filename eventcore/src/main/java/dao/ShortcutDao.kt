/*
 * Keeps each shortcut as a row of JSON next to its id. upsert turns the Shortcut into JSON with
 * the shared Moshi adapter and writes it in a transaction. read decodes the first row of a
 * caller's query back through the same adapter, so both directions agree on the stored shape.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.di.AppModule

/** The shortcuts' details (table shortcuts: the API's JSON, by shortcut id). */
interface ShortcutDao {
    suspend fun upsert(shortcut: Shortcut)
}

class ShortcutDao_Impl(@JvmField val database: RoomDatabase) : ShortcutDao {
    /** The shortcut of a `SELECT * FROM shortcuts WHERE id=?` [query], or null. */
    fun read(query: RoomSQLiteQuery): Shortcut? = database.query(query, null).use { cursor ->
        if (cursor.moveToFirst()) adapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json"))) else null
    }

    /**
     * CoroutinesRoom.execute with true suspends the caller and runs the write inside a Room
     * transaction.
     */
    override suspend fun upsert(shortcut: Shortcut) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                // INSERT OR REPLACE turns a clash on a unique column into replacing the old row,
                // so the same call stores a new shortcut or refreshes a known one.
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO shortcuts (id, json) VALUES (?, ?)", arrayOf<Any>(shortcut.id, adapter.toJson(shortcut))
                )
            }
        })
    }

    companion object {
        /**
         * The adapter sits in the companion, so it is built once and shared by every instance.
         */
        private val adapter: JsonAdapter<Shortcut> = AppModule.provideMoshi().adapter(Shortcut::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
