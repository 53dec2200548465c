package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface RankingDao

class RankingDao_Impl(private val database: RoomDatabase) : RankingDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
