package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface ShortcutDao

class ShortcutDao_Impl(private val database: RoomDatabase) : ShortcutDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
