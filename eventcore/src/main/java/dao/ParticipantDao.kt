package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface ParticipantDao

class ParticipantDao_Impl(private val database: RoomDatabase) : ParticipantDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
