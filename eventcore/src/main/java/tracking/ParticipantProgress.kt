package tracking

import nu.veldezo.event_core.data.model.Participant
import java.time.ZonedDateTime

/** Where a participant is estimated to be on the course, and when they are expected at the finish. */
data class ParticipantProgress(
    val participant: Participant,
    val progress: Float,
    val progressDistance: Double,
    val totalDistance: Double,
    val estimatedSecondsLeft: Long,
    val estimatedTimeOfArrival: ZonedDateTime,
)
