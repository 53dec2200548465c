package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface RankingsCacheDao

class RankingsCacheDao_Impl(private val database: RoomDatabase) : RankingsCacheDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
