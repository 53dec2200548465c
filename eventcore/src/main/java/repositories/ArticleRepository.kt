package repositories

import api.EventCoreApi
import dao.ArticleDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Article

/** The event's articles: from the event-core API, kept in EventDatabase's article table, which the screens observe. */
class ArticleRepository(private val api: EventCoreApi, database: EventDatabase) {
    @JvmField
    val articleDao: ArticleDao = database.getArticleDao()

    /** Loads the article [id] from the API into the table. */
    suspend fun loadArticle(id: Long) {
        val article: Article = withContext(Dispatchers.IO) { api.get("articles/$id", Article::class.java) }
        articleDao.upsert(article)
    }
}
