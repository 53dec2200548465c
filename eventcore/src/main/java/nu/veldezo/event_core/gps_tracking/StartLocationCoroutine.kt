package nu.veldezo.event_core.gps_tracking

import android.app.Service
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ServiceCompat
import androidx.lifecycle.lifecycleScope
import api.ApiException
import dao.GpsPoint
import dao.GpsSession
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import notifications.NotificationHelper
import nu.veldezo.event_core.data.model.GpsPassing
import nu.veldezo.event_core.data.model.LastPassing
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.TimingLoopType
import receivers.ReceiverHolder
import tracking.GpsTracker
import tracking.TimingLoopTracker
import tracking.TrackingStatus

/**
 * Starts tracking the session that runs: the service goes to the foreground with its notification and follows the
 * phone's positions (stored, and turned into passings of the race's timing loops); without a session it stops.
 * Gives onStartCommand's result.
 */
class StartLocationCoroutine(
    private val service: GpsTrackingService,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Int {
    private val order = Mutex()

    override suspend fun invoke(scope: CoroutineScope): Int {
        val session = service.gpsRepository.active()
        if (session == null) {
            service.stopSelf()
            return Service.START_NOT_STICKY
        }
        ServiceCompat.startForeground(
            service, NotificationHelper.NOTIFICATION_ID, service.notificationHelper.trackingNotification(session.race),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
        )
        val participantId = session.participant.id
        service.timingLoopTracker = TimingLoopTracker(
            service.timingRepository.loops(session.race), session.type, session.race.sport, service.timingRepository.lastPassing(participantId),
        )
        val holder = service.receiverHolder.value as ReceiverHolder
        if (holder.receiver == null) {
            holder.register(LocationManager.PROVIDERS_CHANGED_ACTION) {
                if (!service.locationProvider.isGpsEnabled()) GpsTracker.gpsOff.value = true
            }
        }
        // one position after the other, in the order they came
        service.locationProvider.requestUpdates { location -> service.lifecycleScope.launch { order.withLock { onLocation(session, location) } } }
        return Service.START_STICKY
    }

    companion object {
        /** Runs [block] on this thread until it is done (kotlinx's runBlocking, which Java can call without its InterruptedException). */
        @JvmStatic
        fun <T> runBlocking(context: kotlin.coroutines.CoroutineContext, block: suspend CoroutineScope.() -> T): T =
            kotlinx.coroutines.runBlocking(context, block)
    }

    /** A new position: stored with the distance travelled; a timing loop passed is sent to the server, the finish ends tracking. */
    private suspend fun onLocation(session: GpsSession, location: Location) {
        val participant = session.participant
        service.distanceTravelled += service.lastLocation?.distanceTo(location) ?: 0f
        service.lastLocation = location
        service.gpsRepository.addPoint(GpsPoint(participant.id, location.latitude, location.longitude, location.time, service.distanceTravelled))
        GpsTracker.locations.value = location
        val status = GpsTracker.status.value?.takeIf { it.participant.id == participant.id }
            ?: TrackingStatus(participant, session.race, 0.0, null, false)
        val loop = service.timingLoopTracker.onLocation(location, service.distanceTravelled)
        if (loop == null) {
            GpsTracker.status.value = status.copy(distance = service.distanceTravelled)
            return
        }
        Logger.log("Passed ${loop.name}")
        service.timingRepository.saveLastPassing(participant.id, service.timingLoopTracker.lastPassing)
        val time = ZonedDateTime.ofInstant(Instant.ofEpochMilli(location.time), ZoneId.systemDefault())
        try {
            service.timingRepository.upload(GpsPassing(loop.id, participant.id, time))
        } catch (e: ApiException) {
            Logger.log("Passing of ${loop.name} not sent: ${e.message}")
        }
        // the start loop starts their clock, the finish stops it
        val passed = when (loop.type) {
            TimingLoopType.START -> status.participant.copy(start = time, state = ParticipantState.DURING)
            TimingLoopType.FINISH -> status.participant.copy(finishTime = time, state = ParticipantState.FINISHED)
            else -> status.participant
        }.copy(lastPassing = LastPassing(loop.distance_from_start, time, null))
        service.timingLoopRepository.updateParticipant(passed)
        GpsTracker.status.value = status.copy(
            participant = passed, distance = service.distanceTravelled, lastLoop = loop, finished = loop.type == TimingLoopType.FINISH,
        )
        service.handleTimingLoop(loop)
    }
}
