package tracking

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import api.TrackingApi
import dao.GpsSession
import java.time.ZonedDateTime
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import livedata.LiveEvent
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.shared.data.model.NetworkError

/** The phone's GPS tracking of the user in a race: how far, the last timing loop passed, and whether they finished. */
data class TrackingStatus(
    val participant: Participant,
    val race: Race,
    val distance: Double,
    val lastLoop: TimingLoop?,
    val finished: Boolean,
)

/** The phone's GPS tracking as the screens see it: the service reports to it while it runs. */
class GpsTracker(@JvmField val api: TrackingApi) {
    fun getStatus(): LiveData<TrackingStatus?> = status

    fun getRace(): LiveData<Race?> = status.map { it?.race }

    fun getGpsOff(): LiveData<Boolean> = gpsOff

    companion object {
        @JvmField
        val status = MutableLiveData<TrackingStatus?>(null)

        @JvmField
        val locations = MutableLiveData<Location?>()

        /** The GPS went off while tracking. */
        @JvmField
        val gpsOff = LiveEvent<Boolean>(1)
    }
}

/** Told once the session is stored, to start the GPS tracking service. */
fun interface TrackingCallback {
    fun onTrackingStarted()
}

/** Where the phone's GPS tracking stands, as the screen shows it. */
enum class TrackingState { NOT_TRACKING, WAITING_FOR_POSITION, TRACKING, PAUSED, FAILED }

/** The sources of the tracking state: the last failed call, the session's state, the last stored position, the last GPS position. */
data class TrackingSnapshot(val error: Any?, val session: Any?, val point: Any?, val location: Any?)

/** Keeps the snapshot up to date with one of its sources (5 error, 6 session state, 7 stored position, 8 GPS position). */
class SourceObserver(private val mediator: MediatorLiveData<Any?>, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val snapshot = mediator.value as TrackingSnapshot? ?: TrackingSnapshot(null, null, null, null)
        mediator.value = when (id) {
            5 -> snapshot.copy(error = value)
            6 -> snapshot.copy(session = value)
            7 -> snapshot.copy(point = value)
            else -> snapshot.copy(location = value)
        }
    }
}

/** The GPS view model's mappings: 0 a participant's last stored position, 1 their session's state, 2 the tracking state. */
class GpsTrackingMapper(private val viewModel: GpsTrackingViewModel, private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (id) {
        0 -> (value as Long?)?.let { viewModel.pointsRepository.observeLastPoint(it) }
        1 -> (value as Long?)?.let { viewModel.trackingSession.observeState(it) }
        else -> (value as TrackingSnapshot).let {
            when {
                it.error is NetworkError -> TrackingState.FAILED
                it.session == GpsSessionState.Paused -> TrackingState.PAUSED
                it.session != GpsSessionState.Started -> TrackingState.NOT_TRACKING
                it.point == null && it.location == null -> TrackingState.WAITING_FOR_POSITION
                else -> TrackingState.TRACKING
            }
        }
    }
}

/** Starts tracking [participant] in [race] from [time] ([loop]: the timing loop passed last, if any): stores the session and has [callback] start the service. */
class StartTrackingRoutine(
    private val loop: TimingLoop?,
    private val time: ZonedDateTime,
    private val participant: Participant,
    private val race: Race,
    private val type: GpsTrackingService.Type,
    private val model: GpsTrackingViewModel,
    private val callback: TrackingCallback,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.trackingSession.start(GpsSession(participant, race, time.toString(), type, GpsSessionState.Started))
        model.loopRepository.saveLastPassing(participant.id, loop?.let { nu.veldezo.event_core.gps_tracking.LastGpsPassing(it, time) })
        @Suppress("UNCHECKED_CAST")
        (model.participantIdInput as MutableLiveData<Any?>).value = participant.id
        GpsTracker.status.value = TrackingStatus(participant, race, 0.0, loop, false)
        callback.onTrackingStarted()
    }
}
