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
            // only a changed event is passed on: the screens that show it are built again for it
            .onSuccess { if (it != EventSession.currentEvent.value) EventSession.currentEvent.postValue(it) }
    }
}
