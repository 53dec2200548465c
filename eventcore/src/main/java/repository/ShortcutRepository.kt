package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.EventCoreApi
import com.squareup.moshi.Types
import dao.ShortcutDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Shortcut
import session.EventSession
import y7.Resource
import y7.safeApiCall

/** The details of the event's shortcuts (GET shortcuts/{id}), cached in EventDatabase. */
class ShortcutRepository(private val api: EventCoreApi, database: EventDatabase) {
    @JvmField
    val dao: ShortcutDao = database.getShortcutDao()

    private val listShortcuts = MutableLiveData<List<ListShortcut>?>(null)
    val shortcuts: LiveData<List<ListShortcut>?> = listShortcuts

    /** Loads the current event's shortcuts, their icons drawn in [color]. */
    suspend fun syncShortcuts(color: Int): Resource<List<ListShortcut>> = safeApiCall {
        val loaded: List<ListShortcut> = withContext(Dispatchers.IO) {
            api.get("events/${EventSession.currentEventId()}/shortcuts?color=%06X".format(color and 0xFFFFFF),
                Types.newParameterizedType(List::class.java, ListShortcut::class.java))
        }
        listShortcuts.value = loaded
        loaded
    }

    /** Loads the details of shortcut [id] into the cache. */
    suspend fun loadShortcut(id: Long) {
        dao.upsert(withContext(Dispatchers.IO) { api.get<Shortcut>("shortcuts/$id", Shortcut::class.java) })
    }
}
