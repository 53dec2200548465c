package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface GpsSessionDao

class GpsSessionDao_Impl(private val database: RoomDatabase) : GpsSessionDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
