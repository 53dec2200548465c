package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface SponsorCategoryDao

class SponsorCategoryDao_Impl(private val database: RoomDatabase) : SponsorCategoryDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
