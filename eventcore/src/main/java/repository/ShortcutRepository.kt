package repository

import api.EventCoreApi
import dao.ShortcutDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Shortcut

/** The details of the event's shortcuts (GET shortcuts/{id}), cached in EventDatabase. */
class ShortcutRepository(private val api: EventCoreApi, database: EventDatabase) {
    @JvmField
    val dao: ShortcutDao = database.getShortcutDao()

    /** Loads the details of shortcut [id] into the cache. */
    suspend fun loadShortcut(id: Long) {
        dao.upsert(withContext(Dispatchers.IO) { api.get<Shortcut>("shortcuts/$id", Shortcut::class.java) })
    }
}
