/*
 * Caches participants as JSON keyed by id in the participant table. observe returns a flow that
 * reads the row again after every change to the table. upsert serializes a participant with the
 * shared Moshi adapter and overwrites that participant's row.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.di.AppModule

/** The participants the app has shown (the API's JSON, by participant id). */
interface ParticipantDao {
    fun observe(id: Long): Flow<Participant?>

    suspend fun upsert(participant: Participant)
}

class ParticipantDao_Impl(private val database: RoomDatabase) : ParticipantDao {
    override fun observe(id: Long): Flow<Participant?> {
        // Only the json column is selected, so the cursor reads it at index 0.
        val query = RoomSQLiteQuery.acquire("SELECT json FROM participant WHERE id = ?", 1)
        query.bindLong(1, id)
        // A change to any participant row runs the query again and emits, even when this id's row
        // is unchanged.
        return CoroutinesRoom.createFlow(database, false, arrayOf("participant"), Callable {
            database.query(query, null).use { cursor -> if (cursor.moveToFirst()) adapter.fromJson(cursor.getString(0)) else null }
        })
    }

    override suspend fun upsert(participant: Participant) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                // OR REPLACE means saving the same id twice leaves one row holding the newer JSON.
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO participant (id, json) VALUES (?, ?)", arrayOf<Any>(participant.id, adapter.toJson(participant))
                )
            }
        })
    }

    companion object {
        private val adapter: JsonAdapter<Participant> = AppModule.provideMoshi().adapter(Participant::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
