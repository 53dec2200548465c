package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface ContactDao

class ContactDao_Impl(private val database: RoomDatabase) : ContactDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
