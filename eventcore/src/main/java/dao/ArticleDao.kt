package dao

import androidx.room.RoomDatabase

/** DAO of EventDatabase; its queries belong to screens beyond the start and are not written yet. */
interface ArticleDao

class ArticleDao_Impl(private val database: RoomDatabase) : ArticleDao {
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
