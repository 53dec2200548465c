package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface SponsorDao

class SponsorDao_Impl(private val database: RoomDatabase) : SponsorDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
