/*
 * Logs GPS positions for each tracked participant in gps_point. insert appends one row per call.
 * observeLast emits the newest point again each time the table changes, and delete drops a
 * participant's whole track. read maps a cursor row back into a GpsPoint.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** A position of the phone while it tracks a participant: where, when (epoch ms) and the distance travelled up to it. */
data class GpsPoint(val participantId: Long, val latitude: Double, val longitude: Double, val time: Long, val distance: Double)

/** The positions of the GPS tracking sessions (table gps_point). */
interface GpsPointDao {
    suspend fun insert(point: GpsPoint)

    fun observeLast(participantId: Long): Flow<GpsPoint?>

    suspend fun delete(participantId: Long)
}

class GpsPointDao_Impl(private val database: RoomDatabase) : GpsPointDao {
    override suspend fun insert(point: GpsPoint) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                // This is a plain INSERT, so every call adds one more point to the participant's
                // track. The id column is left to the table.
                database.openHelper.writableDatabase.execSQL(
                    "INSERT INTO gps_point (participant_id, latitude, longitude, time, distance) VALUES (?, ?, ?, ?, ?)",
                    arrayOf<Any>(point.participantId, point.latitude, point.longitude, point.time, point.distance)
                )
            }
        })
    }

    override fun observeLast(participantId: Long): Flow<GpsPoint?> {
        // Sorts newest first by time, with id breaking ties between points that share a time, and
        // LIMIT 1 keeps only the top point. Example: points at 1000 ms and 2000 ms give the 2000
        // ms point.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM gps_point WHERE participant_id = ? ORDER BY time DESC, id DESC LIMIT 1", 1)
        query.bindLong(1, participantId)
        // A write to gps_point for any participant runs this query again.
        return CoroutinesRoom.createFlow(database, false, arrayOf("gps_point"), Callable {
            database.query(query, null).use { cursor -> if (cursor.moveToFirst()) read(cursor) else null }
        })
    }

    override suspend fun delete(participantId: Long) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                database.openHelper.writableDatabase.execSQL("DELETE FROM gps_point WHERE participant_id = ?", arrayOf<Any>(participantId))
            }
        })
    }

    /**
     * Columns are looked up by name, not position, so the column order of SELECT * does not
     * matter. The row's id is not read.
     */
    private fun read(cursor: android.database.Cursor) = GpsPoint(
        cursor.getLong(cursor.getColumnIndexOrThrow("participant_id")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")),
        cursor.getLong(cursor.getColumnIndexOrThrow("time")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("distance")),
    )

    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
