package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface RaceDao

class RaceDao_Impl(private val database: RoomDatabase) : RaceDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
