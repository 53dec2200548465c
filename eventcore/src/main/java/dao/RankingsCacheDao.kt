/*
 * Caches one ranking page collection per race in rankings_cache as Moshi JSON. observe follows a
 * race's cached collection and reads it again after each change to the table. upsert serializes
 * the collection and replaces whatever that race held before.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import nu.veldezo.event_core.data.model.RankingPagedCollection
import nu.veldezo.event_core.di.AppModule

/** The cached first page of each race's rankings (the API's JSON, by race id). */
interface RankingsCacheDao {
    fun observe(raceId: Long): Flow<RankingPagedCollection?>

    suspend fun upsert(raceId: Long, rankings: RankingPagedCollection)
}

class RankingsCacheDao_Impl(private val database: RoomDatabase) : RankingsCacheDao {
    override fun observe(raceId: Long): Flow<RankingPagedCollection?> {
        // Only json is selected and read at cursor index 0. The result is null when nothing is
        // cached for the race yet.
        val query = RoomSQLiteQuery.acquire("SELECT json FROM rankings_cache WHERE race_id = ?", 1)
        query.bindLong(1, raceId)
        return CoroutinesRoom.createFlow(database, false, arrayOf("rankings_cache"), Callable {
            database.query(query, null).use { cursor -> if (cursor.moveToFirst()) adapter.fromJson(cursor.getString(0)) else null }
        })
    }

    /**
     * The race id is passed separately from the collection, so the caller decides which race a
     * collection is filed under.
     */
    override suspend fun upsert(raceId: Long, rankings: RankingPagedCollection) {
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO rankings_cache (race_id, json) VALUES (?, ?)", arrayOf<Any>(raceId, adapter.toJson(rankings))
                )
            }
        })
    }

    companion object {
        /**
         * The adapter is built once from the app's Moshi and shared by observe and upsert, so both
         * use the same JSON form.
         */
        private val adapter: JsonAdapter<RankingPagedCollection> = AppModule.provideMoshi().adapter(RankingPagedCollection::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
