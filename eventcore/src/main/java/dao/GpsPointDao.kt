package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface GpsPointDao

class GpsPointDao_Impl(private val database: RoomDatabase) : GpsPointDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
