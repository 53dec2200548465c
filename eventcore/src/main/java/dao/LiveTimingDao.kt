package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface LiveTimingDao

class LiveTimingDao_Impl(private val database: RoomDatabase) : LiveTimingDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
