package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface SettingsDao

class SettingsDao_Impl(private val database: RoomDatabase) : SettingsDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
