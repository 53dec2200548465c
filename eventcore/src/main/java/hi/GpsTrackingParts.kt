package hi

import androidx.lifecycle.LiveData
import dao.GpsPoint
import dao.GpsSession
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.gps_tracking.LastGpsPassing

// The parts of the phone's GPS tracking as GpsTrackingViewModel names them: repository.GpsRepository is the session
// and its points, repository.TimingRepository the loops and the passings.

/** The tracking session of a participant. */
interface TrackingSession {
    suspend fun start(session: GpsSession)

    fun observeState(participantId: Long): LiveData<GpsSessionState?>
}

/** The positions a session records. */
interface PointsRepository {
    fun observeLastPoint(participantId: Long): LiveData<GpsPoint?>
}

/** The last virtual timing loop the phone passed. */
interface LoopRepository {
    fun saveLastPassing(participantId: Long, passing: LastGpsPassing?)
}

/** Where the passings go. */
interface PassingsRepository
