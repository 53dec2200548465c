package source

import network.logError
import repository.EventRepository
import session.EventSession

/** Keeps the event the app shows up to date with the API. */
class EventTrackingSource(private val eventRepository: EventRepository) {
    suspend fun sync(force: Boolean) {
        val event = EventSession.currentEvent.value ?: return
        if (!force) return
        runCatching { eventRepository.getRemoteEvent(event.id) }.logError()
            .onSuccess { EventSession.currentEvent.postValue(it) }
    }
}
