package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface RankingFilterDao

class RankingFilterDao_Impl(private val database: RoomDatabase) : RankingFilterDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
