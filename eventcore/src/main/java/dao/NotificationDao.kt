package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface NotificationDao

class NotificationDao_Impl(private val database: RoomDatabase) : NotificationDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
