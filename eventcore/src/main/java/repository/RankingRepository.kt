package repository

import api.EventCoreApi
import dao.RankingFilterDao
import dao.RankingsCacheDao
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.data.model.RankingPagedCollection

/** The rankings of a race, a page at a time, from the event-core API; each race's unfiltered first page is cached. */
class RankingRepository(private val api: EventCoreApi, database: EventDatabase) {
    private val rankingsCacheDao: RankingsCacheDao = database.getRankingsCacheDao()
    private val rankingFilterDao: RankingFilterDao = database.getRankingFilterDao()

    /** The page [page] of the race's rankings narrowed by [filters] (gender, search …). */
    suspend fun getRankings(raceId: Long, page: Int, filters: Map<String, String> = emptyMap()): RankingPagedCollection {
        val query = (filters.filterValues { it.isNotBlank() } + ("page" to page.toString()))
            .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        val rankings: RankingPagedCollection = withContext(Dispatchers.IO) {
            api.get("races/$raceId/rankings?$query", RankingPagedCollection::class.java)
        }
        if (page == 1 && filters.values.all { it.isBlank() }) {
            rankingsCacheDao.upsert(raceId, rankings)
        }
        return rankings
    }

    /** The filter chosen for the ranking of race [rankingId] (kept in ranking_filter), as it changes. */
    fun observeFilter(rankingId: Long): Flow<RankingFilter?> = rankingFilterDao.observe(rankingId)

    suspend fun saveFilter(filter: RankingFilter) = rankingFilterDao.upsert(filter)

    /** The cached first page of the race's rankings, if any. */
    suspend fun cachedRankings(raceId: Long): RankingPagedCollection? = rankingsCacheDao.observe(raceId).first()
}
