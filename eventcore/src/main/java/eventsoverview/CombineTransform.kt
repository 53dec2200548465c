package eventsoverview

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventsOverview
import nu.veldezo.event_core.data.model.Profile

/** The overview's events, the signed-in user's own event (they take part in it) first. */
class CombineTransform(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (EventsOverview?, Profile?) -> List<Event> {
    override suspend fun invoke(overview: EventsOverview?, profile: Profile?): List<Event> {
        val events = overview?.events.orEmpty()
        val ownEventId = profile?.participant?.event?.id ?: return events
        return events.sortedByDescending { it.id == ownEventId }
    }
}
