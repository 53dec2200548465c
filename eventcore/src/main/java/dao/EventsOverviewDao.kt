package dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import nu.veldezo.event_core.data.model.EventsOverview

abstract class EventsOverviewDao(@JvmField val database: RoomDatabase) {
    /** Reads the overview row that [query] selects. */
    abstract fun queryOverview(query: RoomSQLiteQuery): Callable<EventsOverview?>

    abstract suspend fun upsert(overview: EventsOverview)
}
