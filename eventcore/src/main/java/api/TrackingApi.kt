package api

import com.squareup.moshi.Types
import nu.veldezo.event_core.data.model.GpsPassing
import nu.veldezo.event_core.data.model.LivePassing

/** The live-tracking calls of the event-core API: a participant's live passings and the passings of the phone's GPS tracking. */
class TrackingApi(private val api: EventCoreApi) {
    fun livePassings(participantId: Long): List<LivePassing> =
        api.get("participants/$participantId/live-passings", Types.newParameterizedType(List::class.java, LivePassing::class.java))

    fun postPassing(passing: GpsPassing) {
        api.post<Unit>("gps/passings", passing, Unit::class.java)
    }
}
