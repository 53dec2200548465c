package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface TimelineDao

class TimelineDao_Impl(private val database: RoomDatabase) : TimelineDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
