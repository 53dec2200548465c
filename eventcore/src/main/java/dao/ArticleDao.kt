/*
 * Stores articles as JSON text keyed by id in the article table. upsert serializes an article with
 * the shared Moshi adapter and writes it inside a Room transaction. read runs a query the caller
 * builds and parses the json column of the first row, or gives null when no row matches.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.di.AppModule

/** The articles the app has opened (the API's JSON, by article id). */
interface ArticleDao {
    suspend fun upsert(article: Article)
}

class ArticleDao_Impl(@JvmField val database: RoomDatabase) : ArticleDao {
    /** The article of a `SELECT * FROM article` [query] (columns id, json), or null. */
    fun read(query: RoomSQLiteQuery): Article? =
        database.query(query, null).use { cursor -> if (cursor.moveToFirst()) adapter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json"))) else null }

    override suspend fun upsert(article: Article) {
        // The true flag marks a write, so Room runs the callable on its transaction dispatcher. OR
        // REPLACE makes a second save of the same id overwrite the row.
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction {
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO article (id, json) VALUES (?, ?)", arrayOf<Any>(article.id, adapter.toJson(article))
                )
            }
        })
    }

    companion object {
        private val adapter: JsonAdapter<Article> = AppModule.provideMoshi().adapter(Article::class.java)

        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
