/*
 * Implements EventDatabase for Room. Each DAO getter returns a Kotlin Lazy value that the
 * constructor sets up from a DaoProvider, so a DAO is built on its first request and reused
 * afterwards. createOpenHelper hands a RoomOpenHelper, driven by an OpenHelperDelegate that holds
 * this database, to the configured SQLite helper factory. onOpenDatabase stores the opened
 * connection and starts the invalidation tracker, whose table list decides which tables observers
 * may watch. getRequiredTypeConverters tells Room which converters each DAO implementation needs,
 * and clearAllTables empties six fixed tables in one transaction, then checkpoints and vacuums.
 */
package nu.veldezo.event_core.data.db;


import android.content.Context;

import dao.ArticleDao;
import dao.ArticleDao_Impl;
import dao.ContactDao;
import dao.ContactDao_Impl;
import dao.EventDao;
import dao.EventDao_Impl;
import dao.EventsOverviewDao;
import dao.EventsOverviewDao_Impl;
import dao.GpsPointDao;
import dao.GpsPointDao_Impl;
import dao.GpsSessionDao;
import dao.GpsSessionDao_Impl;
import dao.ListShortcutsCacheDao;
import dao.ListShortcutsCacheDao_Impl;
import dao.LivePassingDao;
import dao.LivePassingDao_Impl;
import dao.LiveTimingDao;
import dao.LiveTimingDao_Impl;
import dao.MultisportStatsDao;
import dao.MultisportStatsDao_Impl;
import dao.NotificationDao;
import dao.NotificationDao_Impl;
import dao.NotificationsCacheDao;
import dao.NotificationsCacheDao_Impl;
import dao.ParticipantDao;
import dao.ParticipantDao_Impl;
import dao.PoiCacheDao;
import dao.PoiCacheDao_Impl;
import dao.ProfileDao;
import dao.ProfileDao_Impl;
import dao.RaceDao;
import dao.RaceDao_Impl;
import dao.RankingDao;
import dao.RankingDao_Impl;
import dao.RankingFilterDao;
import dao.RankingFilterDao_Impl;
import dao.RankingsCacheDao;
import dao.RankingsCacheDao_Impl;
import dao.SettingsDao;
import dao.SettingsDao_Impl;
import dao.ShortcutDao;
import dao.ShortcutDao_Impl;
import dao.SplitsDao;
import dao.SplitsDao_Impl;
import dao.SponsorCategoryDao;
import dao.SponsorCategoryDao_Impl;
import dao.SponsorDao;
import dao.SponsorDao_Impl;
import dao.TimelineDao;
import dao.TimelineDao_Impl;

import database.DaoProvider;
import database.OpenHelperDelegate;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import androidx.sqlite.db.SupportSQLiteOpenHelper;


import kotlin.jvm.internal.Intrinsics;

public final class EventDatabase_Impl extends EventDatabase {

    /**
     * The holders are final and assigned only in the constructor; each keeps the DAO it builds for
     * the lifetime of this database object.
     */
    public final Lazy articleDaoHolder;
    public final Lazy rankingsCacheDaoHolder;
    public final Lazy eventDaoHolder;
    public final Lazy sponsorDaoHolder;
    public final Lazy notificationDaoHolder;
    public final Lazy gpsPointDaoHolder;
    public final Lazy gpsSessionDaoHolder;
    public final Lazy contactDaoHolder;
    public final Lazy eventsOverviewDaoHolder;
    public final Lazy notificationsCacheDaoHolder;
    public final Lazy participantDaoHolder;
    public final Lazy passingDaoHolder;
    public final Lazy poiCacheDaoHolder;
    public final Lazy profileDaoHolder;
    public final Lazy raceDaoHolder;
    public final Lazy rankingDaoHolder;
    public final Lazy rankingFilterDaoHolder;
    public final Lazy listShortcutsCacheDaoHolder;
    public final Lazy settingsDaoHolder;
    public final Lazy shortcutDaoHolder;
    public final Lazy splitsDaoHolder;
    public final Lazy sponsorCategoryDaoHolder;
    public final Lazy multisportStatsDaoHolder;
    public final Lazy timelineDaoHolder;
    public final Lazy liveTimingDaoHolder;

    public EventDatabase_Impl() {
        // each DAO is created lazily on first access
        contactDaoHolder = LazyKt.lazy(new DaoProvider(this, 0));
        eventDaoHolder = LazyKt.lazy(new DaoProvider(this, 11));
        passingDaoHolder = LazyKt.lazy(new DaoProvider(this, 17));
        timelineDaoHolder = LazyKt.lazy(new DaoProvider(this, 18));
        profileDaoHolder = LazyKt.lazy(new DaoProvider(this, 19));
        participantDaoHolder = LazyKt.lazy(new DaoProvider(this, 20));
        rankingDaoHolder = LazyKt.lazy(new DaoProvider(this, 21));
        splitsDaoHolder = LazyKt.lazy(new DaoProvider(this, 22));
        gpsSessionDaoHolder = LazyKt.lazy(new DaoProvider(this, 23));
        raceDaoHolder = LazyKt.lazy(new DaoProvider(this, 24));
        gpsPointDaoHolder = LazyKt.lazy(new DaoProvider(this, 1));
        rankingFilterDaoHolder = LazyKt.lazy(new DaoProvider(this, 2));
        liveTimingDaoHolder = LazyKt.lazy(new DaoProvider(this, 3));
        settingsDaoHolder = LazyKt.lazy(new DaoProvider(this, 4));
        listShortcutsCacheDaoHolder = LazyKt.lazy(new DaoProvider(this, 5));
        notificationDaoHolder = LazyKt.lazy(new DaoProvider(this, 6));
        sponsorCategoryDaoHolder = LazyKt.lazy(new DaoProvider(this, 7));
        rankingsCacheDaoHolder = LazyKt.lazy(new DaoProvider(this, 8));
        eventsOverviewDaoHolder = LazyKt.lazy(new DaoProvider(this, 9));
        notificationsCacheDaoHolder = LazyKt.lazy(new DaoProvider(this, 10));
        multisportStatsDaoHolder = LazyKt.lazy(new DaoProvider(this, 12));
        articleDaoHolder = LazyKt.lazy(new DaoProvider(this, 13));
        poiCacheDaoHolder = LazyKt.lazy(new DaoProvider(this, 14));
        shortcutDaoHolder = LazyKt.lazy(new DaoProvider(this, 15));
        sponsorDaoHolder = LazyKt.lazy(new DaoProvider(this, 16));
    }

    @Override
    public final EventDao getEventDao() {
        // getValue runs the provider only on the first call; later calls return the stored
        // instance.
        return (EventDao) eventDaoHolder.getValue();
    }

    @Override
    public final ContactDao getContactDao() {
        return (ContactDao) contactDaoHolder.getValue();
    }

    @Override
    public final RaceDao getRaceDao() {
        return (RaceDao) raceDaoHolder.getValue();
    }

    @Override
    public final ArticleDao getArticleDao() {
        return (ArticleDao) articleDaoHolder.getValue();
    }

    @Override
    public final ListShortcutsCacheDao getListShortcutsCacheDao() {
        return (ListShortcutsCacheDao) listShortcutsCacheDaoHolder.getValue();
    }

    @Override
    public final ParticipantDao getParticipantDao() {
        return (ParticipantDao) participantDaoHolder.getValue();
    }

    @Override
    public final MultisportStatsDao getMultisportStatsDao() {
        return (MultisportStatsDao) multisportStatsDaoHolder.getValue();
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The RoomOpenHelper becomes the SQLite callback and passes open and create events on to
        // the OpenHelperDelegate, which holds this database.
        RoomOpenHelper callback = new RoomOpenHelper(
                configuration,
                new OpenHelperDelegate(this),
                "4366eab5a86612e9b3459f5417e08a2d",
                "eb2214cb2f47678a8f1b7c8024e67be1"
        );
        Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The configuration's name becomes the database name; a null name gives an in-memory
        // database.
        String str = configuration.name;
        // The actual helper comes from the configured factory, so the builder chooses the SQLite
        // implementation, not this method.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(callback).build());
    }

    @Override
    public final List getAutoMigrations(Map linkedHashMap) {
        // The spec map is only null-checked; returning an empty list means Room runs no automatic
        // migrations for this database.
        Intrinsics.checkNotNullParameter(linkedHashMap, "autoMigrationSpecs");
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required, which is consistent with the empty
        // migration list above.
        return new HashSet();
    }

    @Override
    protected final Map getRequiredTypeConverters() {
        // type converters required by each DAO implementation
        HashMap hashMap = new HashMap();
        // Keyed by DAO interface; each value is the converter list that the matching _Impl
        // companion reports. The keys cover the same DAOs that the getters expose.
        hashMap.put(ContactDao.class, ContactDao_Impl.Companion.getRequiredConverters());
        hashMap.put(EventDao.class, EventDao_Impl.Companion.getRequiredConverters());
        hashMap.put(LivePassingDao.class, LivePassingDao_Impl.Companion.getRequiredConverters());
        hashMap.put(TimelineDao.class, TimelineDao_Impl.Companion.getRequiredConverters());
        hashMap.put(ProfileDao.class, ProfileDao_Impl.Companion.getRequiredConverters());
        hashMap.put(ParticipantDao.class, ParticipantDao_Impl.Companion.getRequiredConverters());
        hashMap.put(RankingDao.class, RankingDao_Impl.Companion.getRequiredConverters());
        hashMap.put(SplitsDao.class, SplitsDao_Impl.Companion.getRequiredConverters());
        hashMap.put(GpsSessionDao.class, GpsSessionDao_Impl.Companion.getRequiredConverters());
        hashMap.put(RaceDao.class, RaceDao_Impl.Companion.getRequiredConverters());
        hashMap.put(GpsPointDao.class, GpsPointDao_Impl.Companion.getRequiredConverters());
        hashMap.put(RankingFilterDao.class, RankingFilterDao_Impl.Companion.getRequiredConverters());
        hashMap.put(LiveTimingDao.class, LiveTimingDao_Impl.Companion.getRequiredConverters());
        hashMap.put(SettingsDao.class, SettingsDao_Impl.Companion.getRequiredConverters());
        hashMap.put(ListShortcutsCacheDao.class, ListShortcutsCacheDao_Impl.Companion.getRequiredConverters());
        hashMap.put(NotificationDao.class, NotificationDao_Impl.Companion.getRequiredConverters());
        hashMap.put(SponsorCategoryDao.class, SponsorCategoryDao_Impl.Companion.getRequiredConverters());
        hashMap.put(RankingsCacheDao.class, RankingsCacheDao_Impl.Companion.getRequiredConverters());
        hashMap.put(EventsOverviewDao.class, EventsOverviewDao_Impl.Companion.getRequiredConverters());
        hashMap.put(NotificationsCacheDao.class, NotificationsCacheDao_Impl.Companion.getRequiredConverters());
        hashMap.put(MultisportStatsDao.class, MultisportStatsDao_Impl.Companion.getRequiredConverters());
        hashMap.put(ArticleDao.class, ArticleDao_Impl.Companion.getRequiredConverters());
        hashMap.put(PoiCacheDao.class, PoiCacheDao_Impl.Companion.getRequiredConverters());
        hashMap.put(ShortcutDao.class, ShortcutDao_Impl.Companion.getRequiredConverters());
        hashMap.put(SponsorDao.class, SponsorDao_Impl.Companion.getRequiredConverters());
        return hashMap;
    }

    @Override
    public final RankingsCacheDao getRankingsCacheDao() {
        return (RankingsCacheDao) rankingsCacheDaoHolder.getValue();
    }

    @Override
    public final GpsPointDao getGpsPointDao() {
        return (GpsPointDao) gpsPointDaoHolder.getValue();
    }

    @Override
    public final EventsOverviewDao getEventsOverviewDao() {
        return (EventsOverviewDao) eventsOverviewDaoHolder.getValue();
    }

    @Override
    public final ProfileDao getProfileDao() {
        return (ProfileDao) profileDaoHolder.getValue();
    }

    @Override
    public final RankingFilterDao getRankingFilterDao() {
        return (RankingFilterDao) rankingFilterDaoHolder.getValue();
    }

    @Override
    public final SplitsDao getSplitsDao() {
        return (SplitsDao) splitsDaoHolder.getValue();
    }

    @Override
    public final SettingsDao getSettingsDao() {
        return (SettingsDao) settingsDaoHolder.getValue();
    }

    @Override
    public final LiveTimingDao getLiveTimingDao() {
        return (LiveTimingDao) liveTimingDaoHolder.getValue();
    }

    @Override
    public final NotificationDao getNotificationDao() {
        return (NotificationDao) notificationDaoHolder.getValue();
    }

    @Override
    public final ShortcutDao getShortcutDao() {
        return (ShortcutDao) shortcutDaoHolder.getValue();
    }

    @Override
    public final SponsorDao getSponsorDao() {
        return (SponsorDao) sponsorDaoHolder.getValue();
    }

    @Override
    public final RankingDao getRankingDao() {
        return (RankingDao) rankingDaoHolder.getValue();
    }

    @Override
    public final LivePassingDao getPassingDao() {
        return (LivePassingDao) passingDaoHolder.getValue();
    }

    @Override
    public final TimelineDao getTimelineDao() {
        return (TimelineDao) timelineDaoHolder.getValue();
    }

    @Override
    public final PoiCacheDao getPoiCacheDao() {
        return (PoiCacheDao) poiCacheDaoHolder.getValue();
    }

    @Override
    public final GpsSessionDao getGpsSessionDao() {
        return (GpsSessionDao) gpsSessionDaoHolder.getValue();
    }

    @Override
    public final NotificationsCacheDao getNotificationsCacheDao() {
        return (NotificationsCacheDao) notificationsCacheDaoHolder.getValue();
    }

    @Override
    public final SponsorCategoryDao getSponsorCategoryDao() {
        return (SponsorCategoryDao) sponsorCategoryDaoHolder.getValue();
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // The first map is for shadow tables and the second for views; both are empty, so each
        // tracked name refers to a plain table.
        HashMap emptyMap = new HashMap(0);
        HashMap emptyMap2 = new HashMap(0);
        // Only the names listed here can be observed, and Room rejects an observer for any other
        // table name. A new entity table therefore has to be listed here before change
        // notifications can cover it.
        return new InvalidationTracker(
                this,
                emptyMap,
                emptyMap2,
                "event",
                "timeline",
                "live_passing",
                "race",
                "participant",
                "participant_splits",
                "participant_multisport_stats",
                "ranking_filter",
                "timetable_cache",
                "contact_info",
                "sponsor_category",
                "profile",
                "notifications_cache",
                "ranking",
                "rankings_cache",
                "poi_cache",
                "events_overview",
                "favourite_events_cache",
                "event_filter",
                "article",
                "list_shortcuts_cache",
                "shortcuts",
                "anonymous_settings",
                "gps_live_tracking_session",
                "participant_passings"
        );
    }

    /** OpenHelperDelegate.onOpen: the opened database becomes this database's connection. */
    public final void onOpenDatabase(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The connection is stored first because the tracker set up on the next line is
        // initialised with this same database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed on the
        // builder, because deleting and vacuuming block on disk I/O.
        assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The six deletes run in one transaction: if any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls them all back.
            beginTransaction();
            db.execSQL("DELETE FROM `event`");
            db.execSQL("DELETE FROM `events_overview`");
            db.execSQL("DELETE FROM `profile`");
            db.execSQL("DELETE FROM `live_passing`");
            db.execSQL("DELETE FROM `timeline`");
            db.execSQL("DELETE FROM `rankings_cache`");
            setTransactionSuccessful();
        } finally {
            // The finally block always ends the transaction, then runs the maintenance steps even
            // when a delete threw.
            endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main database file. The
            // returned cursor is closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection, for example one opened by a caller
            // that wraps clearAllTables. VACUUM rebuilds the file to reclaim the space freed by
            // the deletes.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
