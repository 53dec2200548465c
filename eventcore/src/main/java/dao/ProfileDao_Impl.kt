/*
 * Keeps the signed-in profile as JSON in the profile table. observe emits the first row's profile
 * after every change. upsert swaps the table's content for the given profile, and delete empties
 * the table, which makes observe emit null.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.di.AppModule

/** One row (id of the user) holding the profile as the API sent it (JSON). */
class ProfileDao_Impl(private val database: RoomDatabase) : ProfileDao {

    override fun observe(): Flow<Profile?> {
        // LIMIT 1 with no ORDER BY relies on upsert leaving at most one row.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM profile LIMIT 1", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("profile"), Callable {
            database.query(query, null).use { cursor ->
                if (cursor.moveToFirst()) profileAdapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json"))) else null
            }
        })
    }

    override suspend fun upsert(profile: Profile) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                val db = database.openHelper.writableDatabase
                // Deleting first keeps a single row even when the new profile has a different id.
                // Both statements share one transaction, so observers are not notified between the
                // delete and the insert.
                db.execSQL("DELETE FROM profile")
                db.execSQL("INSERT INTO profile (id, json) VALUES (?, ?)", arrayOf<Any>(profile.id, profileAdapter.toJson(profile)))
            }
        })
    }

    override suspend fun delete() {
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction { database.openHelper.writableDatabase.execSQL("DELETE FROM profile") } })
    }

    companion object {
        private val profileAdapter = AppModule.provideMoshi().adapter(Profile::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
