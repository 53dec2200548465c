package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface MultisportStatsDao

class MultisportStatsDao_Impl(private val database: RoomDatabase) : MultisportStatsDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
