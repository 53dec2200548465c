/*
 * Declares the app's Room database as an abstract RoomDatabase whose only members are 25 abstract
 * DAO accessors, one for each DAO interface imported above. Callers obtain a DAO through these
 * getters. EventDatabase_Impl supplies each one from a lazily created instance, so repeated calls
 * return the same object.
 */
package nu.veldezo.event_core.data.db;

import dao.ArticleDao;
import dao.ContactDao;
import dao.EventDao;
import dao.EventsOverviewDao;
import dao.GpsPointDao;
import dao.GpsSessionDao;
import dao.ListShortcutsCacheDao;
import dao.LivePassingDao;
import dao.LiveTimingDao;
import dao.MultisportStatsDao;
import dao.NotificationDao;
import dao.NotificationsCacheDao;
import dao.ParticipantDao;
import dao.PoiCacheDao;
import dao.ProfileDao;
import dao.RaceDao;
import dao.RankingDao;
import dao.RankingFilterDao;
import dao.RankingsCacheDao;
import dao.SettingsDao;
import dao.ShortcutDao;
import dao.SplitsDao;
import dao.SponsorCategoryDao;
import dao.SponsorDao;
import dao.TimelineDao;

import androidx.room.RoomDatabase;

/**
 * Subclassed by EventDatabase_Impl, which also implements the RoomDatabase hooks for opening,
 * invalidation tracking and clearing tables.
 */
public abstract class EventDatabase extends RoomDatabase {

    public abstract EventDao getEventDao();

    public abstract NotificationsCacheDao getNotificationsCacheDao();

    public abstract RankingsCacheDao getRankingsCacheDao();

    public abstract ProfileDao getProfileDao();

    public abstract RaceDao getRaceDao();

    public abstract ParticipantDao getParticipantDao();

    public abstract RankingDao getRankingDao();

    public abstract RankingFilterDao getRankingFilterDao();

    public abstract GpsPointDao getGpsPointDao();

    public abstract SettingsDao getSettingsDao();

    public abstract GpsSessionDao getGpsSessionDao();

    public abstract TimelineDao getTimelineDao();

    /**
     * The getter name differs from its type: it returns the LivePassingDao, which
     * EventDatabase_Impl keeps in passingDaoHolder.
     */
    public abstract LivePassingDao getPassingDao();

    public abstract SplitsDao getSplitsDao();

    public abstract LiveTimingDao getLiveTimingDao();

    public abstract PoiCacheDao getPoiCacheDao();

    public abstract ShortcutDao getShortcutDao();

    public abstract NotificationDao getNotificationDao();

    public abstract ArticleDao getArticleDao();

    public abstract ContactDao getContactDao();

    public abstract EventsOverviewDao getEventsOverviewDao();

    public abstract MultisportStatsDao getMultisportStatsDao();

    public abstract SponsorCategoryDao getSponsorCategoryDao();

    public abstract SponsorDao getSponsorDao();

    public abstract ListShortcutsCacheDao getListShortcutsCacheDao();
}
