/*
 * Builds the DAO implementation that matches a fixed number, over one EventDatabase_Impl. Callers
 * can hold just an id and create the DAO on demand. Each call to invoke constructs a new object,
 * so keeping a single instance is up to the caller.
 */
package database

import dao.*
import nu.veldezo.event_core.data.db.EventDatabase_Impl

/** Creates DAO number [id] of [database] (the lazy holders of EventDatabase_Impl call it once each). */
class DaoProvider(private val database: EventDatabase_Impl, private val id: Int) : () -> Any {
    /**
     * Traced: a DaoProvider made with id 15 returns a ShortcutDao_Impl, and id 18 returns a
     * TimelineDao_Impl. Both wrap the same database.
     */
    override fun invoke(): Any = when (id) {
        0 -> ContactDao_Impl(database)
        1 -> GpsPointDao_Impl(database)
        2 -> RankingFilterDao_Impl(database)
        3 -> LiveTimingDao_Impl(database)
        4 -> SettingsDao_Impl(database)
        5 -> ListShortcutsCacheDao_Impl(database)
        6 -> NotificationDao_Impl(database)
        7 -> SponsorCategoryDao_Impl(database)
        8 -> RankingsCacheDao_Impl(database)
        9 -> EventsOverviewDao_Impl(database)
        10 -> NotificationsCacheDao_Impl(database)
        11 -> EventDao_Impl(database)
        12 -> MultisportStatsDao_Impl(database)
        13 -> ArticleDao_Impl(database)
        14 -> PoiCacheDao_Impl(database)
        15 -> ShortcutDao_Impl(database)
        16 -> SponsorDao_Impl(database)
        17 -> LivePassingDao_Impl(database)
        18 -> TimelineDao_Impl(database)
        19 -> ProfileDao_Impl(database)
        20 -> ParticipantDao_Impl(database)
        21 -> RankingDao_Impl(database)
        22 -> SplitsDao_Impl(database)
        23 -> GpsSessionDao_Impl(database)
        // Any id outside 0 to 24 reaches the else branch and throws IllegalArgumentException.
        24 -> RaceDao_Impl(database)
        else -> throw IllegalArgumentException("No DAO $id")
    }
}
