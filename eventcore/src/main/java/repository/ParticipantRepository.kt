package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import api.EventCoreApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Participant

/** Participants the user follows in the current event. */
class ParticipantRepository(private val api: EventCoreApi) {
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
}
