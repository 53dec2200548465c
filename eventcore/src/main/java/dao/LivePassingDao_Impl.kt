/*
 * Keeps passings pushed to the app in live_passing, under participant and timeline ids, with the
 * whole LivePassing stored as Moshi JSON. insert writes one passing, and observe emits the full
 * list again after each change to the table.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.di.AppModule

/** Passings by participant and timing loop; each row holds the passing as the API sent it (JSON). */
class LivePassingDao_Impl(private val database: RoomDatabase) : LivePassingDao {

    override suspend fun insert(livePassing: LivePassing) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO live_passing (participant_id, timeline_id, json) VALUES (?, ?, ?)",
                    arrayOf<Any>(livePassing.participant.id, livePassing.timeline.id, passingAdapter.toJson(livePassing))
                )
            }
        })
    }

    override fun observe(): kotlinx.coroutines.flow.Flow<List<LivePassing>> {
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT json FROM live_passing", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("live_passing"), Callable {
            // generateSequence stops at the first null. The list therefore ends at the end of the
            // cursor, or earlier at the first row whose JSON parses to null.
            database.query(query, null).use { cursor -> generateSequence { if (cursor.moveToNext()) passingAdapter.fromJson(cursor.getString(0)) else null }.toList() }
        })
    }

    companion object {
        private val passingAdapter = AppModule.provideMoshi().adapter(LivePassing::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
