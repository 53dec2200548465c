package database

import nu.veldezo.event_core.data.db.EventDatabase_Impl
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema of EventDatabase (version 1): the tables whose DAOs are written. Each cache row keeps the API's JSON.
 */
class OpenHelperDelegate(private val database: EventDatabase_Impl) : RoomOpenHelper.Delegate(1) {
    private val tables = listOf(
        "CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `events_overview` (`id` INTEGER NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `live_passing` (`participant_id` INTEGER NOT NULL, `timeline_id` INTEGER NOT NULL, " +
            "`json` TEXT NOT NULL, PRIMARY KEY(`participant_id`, `timeline_id`))",
        "CREATE TABLE IF NOT EXISTS `timeline` (`event_id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`event_id`))",
        "CREATE TABLE IF NOT EXISTS `rankings_cache` (`race_id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`race_id`))",
        "CREATE TABLE IF NOT EXISTS `article` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `sponsor_category` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `participant` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `gps_session` (`participant_id` INTEGER NOT NULL, `race_id` INTEGER NOT NULL, `started_at` TEXT NOT NULL, " +
            "`type` TEXT NOT NULL, `state` TEXT NOT NULL, `participant` TEXT NOT NULL, `race` TEXT NOT NULL, PRIMARY KEY(`participant_id`))",
        "CREATE TABLE IF NOT EXISTS `gps_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `participant_id` INTEGER NOT NULL, " +
            "`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `time` INTEGER NOT NULL, `distance` REAL NOT NULL)",
    ) + timelineContentTables

    /** The tables of the timeline's notification inbox and shortcuts. */
    private val timelineContentTables get() = listOf(
        "CREATE TABLE IF NOT EXISTS `notifications_cache` (`eventId` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`eventId`))",
        "CREATE TABLE IF NOT EXISTS `shortcuts` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `favourite_events_cache` (`id` INTEGER NOT NULL, `events` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `event_filter` (`id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `ranking_filter` (`ranking_id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`ranking_id`))",
    )

    override fun createAllTables(db: SupportSQLiteDatabase) {
        tables.forEach(db::execSQL)
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        db.execSQL(RoomMasterTable.createInsertQuery("4366eab5a86612e9b3459f5417e08a2d"))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        listOf("event", "events_overview", "profile", "live_passing", "timeline", "rankings_cache", "article", "sponsor_category", "participant").forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        listOf("notifications_cache", "shortcuts").forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        listOf("favourite_events_cache", "event_filter", "ranking_filter").forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
        listOf("gps_session", "gps_point").forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    override fun onCreate(db: SupportSQLiteDatabase) = Unit

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onOpenDatabase(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)
}
