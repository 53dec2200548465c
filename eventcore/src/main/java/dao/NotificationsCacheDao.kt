package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface NotificationsCacheDao

class NotificationsCacheDao_Impl(private val database: RoomDatabase) : NotificationsCacheDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
