package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface SplitsDao

class SplitsDao_Impl(private val database: RoomDatabase) : SplitsDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
