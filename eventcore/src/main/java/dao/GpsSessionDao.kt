/*
 * Keeps GPS tracking sessions in gps_session, with rows keyed by participant. Ids, start time,
 * type and state are plain columns, while participant and race are stored as Moshi JSON so a
 * session can be rebuilt whole. upsert writes or replaces a session, and active finds one that is
 * Started. observeState follows one participant's state, and setState changes only the state
 * column.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.di.AppModule
import nu.veldezo.event_core.gps_tracking.GpsTrackingService

/** The phone's GPS tracking of a participant in a race: since when, how (distance or timeline passings), its state. */
data class GpsSession(
    val participant: Participant,
    val race: Race,
    val startedAt: String,
    val type: GpsTrackingService.Type,
    val state: GpsSessionState,
)

/** The GPS tracking sessions (table gps_session, one per participant; participant and race as the API sent them, JSON). */
interface GpsSessionDao {
    suspend fun upsert(session: GpsSession)

    /** The session that runs (state Started), or null. */
    suspend fun active(): GpsSession?

    fun observeState(participantId: Long): Flow<GpsSessionState?>

    suspend fun setState(participantId: Long, state: GpsSessionState)
}

class GpsSessionDao_Impl(private val database: RoomDatabase) : GpsSessionDao {
    override suspend fun upsert(session: GpsSession) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                // type and state are stored by their enum constant names, which active and
                // observeState read back with valueOf. A row holding a name that is no longer a
                // constant makes valueOf throw.
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO gps_session (participant_id, race_id, started_at, type, state, participant, race) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    arrayOf<Any>(session.participant.id, session.race.id, session.startedAt, session.type.name, session.state.name,
                        participantAdapter.toJson(session.participant), raceAdapter.toJson(session.race))
                )
            }
        })
    }

    override suspend fun active(): GpsSession? = CoroutinesRoom.execute(database, false, Callable {
        // The literal 'Started' must match the GpsSessionState constant name that upsert writes.
        // When several rows are Started, LIMIT 1 returns whichever row SQLite reads first.
        database.query(RoomSQLiteQuery.acquire("SELECT * FROM gps_session WHERE state = 'Started' LIMIT 1", 0), null).use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            // The !! operators turn participant or race JSON that parses to null into a
            // NullPointerException, rather than building a partial session.
            GpsSession(
                participantAdapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("participant")))!!,
                raceAdapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("race")))!!,
                cursor.getString(cursor.getColumnIndexOrThrow("started_at")),
                GpsTrackingService.Type.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type"))),
                GpsSessionState.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("state"))),
            )
        }
    })

    override fun observeState(participantId: Long): Flow<GpsSessionState?> {
        val query = RoomSQLiteQuery.acquire("SELECT state FROM gps_session WHERE participant_id = ?", 1)
        query.bindLong(1, participantId)
        // The query runs again on any gps_session write. null means the participant has no session
        // row.
        return CoroutinesRoom.createFlow(database, false, arrayOf("gps_session"), Callable {
            database.query(query, null).use { cursor -> if (cursor.moveToFirst()) GpsSessionState.valueOf(cursor.getString(0)) else null }
        })
    }

    /**
     * Only an existing row changes. When the participant has no session, the UPDATE touches no row
     * and raises no error.
     */
    override suspend fun setState(participantId: Long, state: GpsSessionState) = write("UPDATE gps_session SET state = ? WHERE participant_id = ?", state.name, participantId)

    /**
     * The order of args follows the ? marks: for setState the state name comes first, then the
     * participant id.
     */
    private suspend fun write(sql: String, vararg args: Any) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction { database.openHelper.writableDatabase.execSQL(sql, args) }
        })
    }

    companion object {
        private val participantAdapter = AppModule.provideMoshi().adapter(Participant::class.java)
        private val raceAdapter = AppModule.provideMoshi().adapter(Race::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
