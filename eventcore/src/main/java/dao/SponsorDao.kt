/*
 * Holds the current sponsor categories as JSON rows. replaceAll clears the table and writes the
 * given list in one transaction, so the delete and the inserts commit together. readAll decodes
 * each row of a caller's query through the same Moshi adapter.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.SponsorCategory
import nu.veldezo.event_core.di.AppModule

/** The current event's sponsor categories (table sponsor_category: the API's JSON, by category id). */
interface SponsorDao {
    suspend fun replaceAll(categories: List<SponsorCategory>)
}

class SponsorDao_Impl(@JvmField val database: RoomDatabase) : SponsorDao {
    /** The categories of a `SELECT * FROM sponsor_category` [query] (columns id, json), in id order. */
    fun readAll(query: RoomSQLiteQuery): List<SponsorCategory> = database.query(query, null).use { cursor ->
        val json = cursor.getColumnIndexOrThrow("json")
        // The sequence stops at the first null. That is either the end of the cursor or a row
        // whose JSON the adapter decodes to null.
        generateSequence { if (cursor.moveToNext()) adapter.fromJson(cursor.getString(json)) else null }.toList()
    }

    override suspend fun replaceAll(categories: List<SponsorCategory>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                val db = database.openHelper.writableDatabase
                // Clearing first drops any category that is missing from the new list. An empty
                // list leaves the table empty.
                db.execSQL("DELETE FROM sponsor_category")
                // If two items clash on a unique column, OR REPLACE keeps the later one's JSON.
                categories.forEach { db.execSQL("INSERT OR REPLACE INTO sponsor_category (id, json) VALUES (?, ?)", arrayOf<Any>(it.id, adapter.toJson(it))) }
            }
        })
    }

    companion object {
        private val adapter: JsonAdapter<SponsorCategory> = AppModule.provideMoshi().adapter(SponsorCategory::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
