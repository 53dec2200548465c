/*
 * Loads the current event's contacts on the IO dispatcher inside safeApiCall, publishes them
 * through contactState, which starts as an empty list, and returns the call's result as a
 * Resource.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.EventCoreApi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.ContactInfo
import session.EventSession
import y7.Resource
import y7.safeApiCall

/** The current event's contact addresses (GET events/{id}/contacts). */
class ContactRepository(private val api: EventCoreApi) {
    private val contacts = MutableLiveData<List<ContactInfo>>(emptyList())
    val contactState: LiveData<List<ContactInfo>> = contacts

    suspend fun syncContacts(): Resource<List<ContactInfo>> = safeApiCall {
        val loaded: List<ContactInfo> = withContext(Dispatchers.IO) {
            api.get("events/${EventSession.currentEventId()}/contacts", Types.newParameterizedType(List::class.java, ContactInfo::class.java))
        }
        // withContext resumes on the caller's dispatcher, and LiveData's value setter needs the
        // main thread, so this call must run there.
        contacts.value = loaded
        loaded
    }
}
