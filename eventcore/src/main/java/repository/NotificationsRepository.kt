package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.EventCoreApi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.logError
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.shared.data.model.PagedCollection

/** The notification inbox. */
class NotificationsRepository(private val api: EventCoreApi) {
    private val mutableNotifications = MutableLiveData<List<Notification>>(emptyList())
    val notifications: LiveData<List<Notification>> = mutableNotifications

    suspend fun refresh() {
        runCatching {
            withContext(Dispatchers.IO) {
                api.get<PagedCollection<Notification?>>(
                    "notifications", Types.newParameterizedType(PagedCollection::class.java, Notification::class.java)
                )
            }
        }.logError().onSuccess { page -> mutableNotifications.postValue(page.items.filterNotNull()) }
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
        }.logError()
    }
}
