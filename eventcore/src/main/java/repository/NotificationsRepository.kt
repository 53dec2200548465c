package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.EventCoreApi
import com.squareup.moshi.Types
import dao.NotificationsCacheDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.logError
import notificationlist.readAt
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.shared.data.model.PagedCollection
import session.EventSession
import y7.Resource
import y7.safeApiCall

/** The notification inbox of the current event: from the event-core API, cached in EventDatabase's notifications_cache. */
class NotificationsRepository(private val api: EventCoreApi, database: EventDatabase) {
    @JvmField
    val dao: NotificationsCacheDao = database.getNotificationsCacheDao()
    private val mutableNotifications = MutableLiveData<List<Notification>>(emptyList())
    val notifications: LiveData<List<Notification>> = mutableNotifications

    suspend fun refresh() {
        runCatching { load() }.logError()
    }

    /** Loads the current event's notifications into the cache; a failure is thrown. */
    suspend fun load(): List<Notification> {
        val eventId = EventSession.currentEvent.value?.id ?: return emptyList()
        val page: PagedCollection<Notification?> = withContext(Dispatchers.IO) {
            api.get("notifications?event_id=$eventId", Types.newParameterizedType(PagedCollection::class.java, Notification::class.java))
        }
        val items = page.items.filterNotNull()
        dao.upsert(eventId, items)
        mutableNotifications.postValue(items)
        return items
    }

    /** Loads the current event's notifications and counts the unread ones. */
    suspend fun getUnreadNotifications(): Resource<UnreadNotifications> = safeApiCall {
        UnreadNotifications(load().count { it.readAt() == null })
    }

    /** Registers this device's push token, so that the API sends it the event's notifications. */
    suspend fun registerToken(token: String) {
        runCatching {
            withContext(Dispatchers.IO) { api.post<Unit>("push-tokens", mapOf("token" to token), Unit::class.java) }
        }.logError()
    }

    suspend fun markAsRead(notificationId: Long) {
        runCatching {
            withContext(Dispatchers.IO) { api.post<Unit>("notifications/$notificationId/read", null, Unit::class.java) }
            load()
        }.logError()
    }
}

class UnreadNotifications(val count: Int)
