package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface LivePassingDao

class LivePassingDao_Impl(private val database: RoomDatabase) : LivePassingDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
