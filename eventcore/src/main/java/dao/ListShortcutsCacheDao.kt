package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface ListShortcutsCacheDao

class ListShortcutsCacheDao_Impl(private val database: RoomDatabase) : ListShortcutsCacheDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
