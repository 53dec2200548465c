package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface PoiCacheDao

class PoiCacheDao_Impl(private val database: RoomDatabase) : PoiCacheDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
