/*
 * Stores one chosen filter per ranking in ranking_filter, keyed by ranking id, with the filter
 * itself as Moshi JSON. observe returns a flow that reads a ranking's filter again after any
 * change to the table. upsert writes the filter under its own rankingId and replaces any earlier
 * one.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.di.AppModule

/** The filter chosen for each ranking (table ranking_filter, the filter's JSON by ranking id). */
interface RankingFilterDao {
    fun observe(rankingId: Long): Flow<RankingFilter?>

    suspend fun upsert(filter: RankingFilter)
}

class RankingFilterDao_Impl(private val database: RoomDatabase) : RankingFilterDao {
    override fun observe(rankingId: Long): Flow<RankingFilter?> {
        val query = RoomSQLiteQuery.acquire("SELECT json FROM ranking_filter WHERE ranking_id = ?", 1)
        query.bindLong(1, rankingId)
        return CoroutinesRoom.createFlow(database, false, arrayOf("ranking_filter"), Callable {
            // When the ranking has no row, the flow emits null, meaning no filter has been saved
            // for it.
            database.query(query, null).use { cursor -> if (cursor.moveToFirst()) adapter.fromJson(cursor.getString(0)) else null }
        })
    }

    override suspend fun upsert(filter: RankingFilter) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                // The key comes from filter.rankingId, so a filter is always filed under the
                // ranking it names itself.
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO ranking_filter (ranking_id, json) VALUES (?, ?)", arrayOf<Any>(filter.rankingId, adapter.toJson(filter))
                )
            }
        })
    }

    companion object {
        private val adapter = AppModule.provideMoshi().adapter(RankingFilter::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
