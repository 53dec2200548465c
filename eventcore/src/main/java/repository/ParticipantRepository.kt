package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import api.EventCoreApi
import com.squareup.moshi.Types
import dao.ParticipantDao
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.shared.data.model.PagedCollection

/** Participants the user follows in the current event; the event's participants and each one's details (cached in EventDatabase). */
class ParticipantRepository(private val api: EventCoreApi, database: EventDatabase) {
    private val participantDao: ParticipantDao = database.getParticipantDao()
    private val followed = MutableStateFlow<List<Participant>>(emptyList())

    fun event(): StateFlow<List<Participant>> = followed

    fun getParticipants(): LiveData<List<Participant>> = followed.asLiveData()

    /** A newer state of [participant] (from a push message): replaces the one the user follows. */
    fun updateParticipant(participant: Participant) {
        followed.value = followed.value.map { if (it.id == participant.id) participant else it }
    }

    suspend fun follow(participant: Participant) = update(participant, "follow")

    suspend fun unfollow(participant: Participant) = update(participant, "unfollow")

    private suspend fun update(participant: Participant, action: String) {
        val updated: Participant = withContext(Dispatchers.IO) {
            api.post("participants/${participant.id}/$action", null, Participant::class.java)
        }
        followed.value = followed.value.filter { it.id != updated.id } + listOfNotNull(updated.takeIf { it.isFollowing })
    }

    /** Follows the participant of the user with [pinCode] in event [eventId] ([profileId]: that user, from their QR code). */
    suspend fun followByPinCode(eventId: Long, pinCode: String, profileId: Long?): Participant {
        val participant: Participant = withContext(Dispatchers.IO) {
            api.post("participants/pincode", mapOf("event_id" to eventId, "pincode" to pinCode, "profile_id" to profileId), Participant::class.java)
        }
        followed.value = followed.value.filter { it.id != participant.id } + participant
        return participant
    }

    /** Loads the participants the signed-in user follows in event [eventId] (needs a SportId user). */
    suspend fun loadFollowed(eventId: Long) {
        followed.value = withContext(Dispatchers.IO) {
            api.get("participants/following?event_id=$eventId", Types.newParameterizedType(List::class.java, Participant::class.java))
        }
    }

    /** Page [page] of the participants of event [eventId] whose name or start number matches [query]. */
    suspend fun search(eventId: Long, query: String, page: Int): PagedCollection<Participant> = withContext(Dispatchers.IO) {
        api.get(
            "events/$eventId/participants?query=${URLEncoder.encode(query, "UTF-8")}&page=$page",
            Types.newParameterizedType(PagedCollection::class.java, Participant::class.java),
        )
    }

    /** The cached participant with [id]; [refreshParticipant] loads them. */
    fun getParticipant(id: Long): LiveData<Participant?> = participantDao.observe(id).asLiveData()

    /** The participant with [id] (from the API) for their selfie frame; null when they can't be loaded. */
    fun getParticipantSelfie(id: String): LiveData<Participant?> = liveData {
        emit(runCatching { withContext(Dispatchers.IO) { api.get<Participant>("participants/$id", Participant::class.java) } }.getOrNull())
    }

    /** Loads the participant with [id] from the API into the cache. */
    suspend fun refreshParticipant(id: Long) {
        val participant: Participant = withContext(Dispatchers.IO) { api.get("participants/$id", Participant::class.java) }
        participantDao.upsert(participant)
    }
}
