package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import dao.GpsPoint
import dao.GpsPointDao
import dao.GpsSession
import dao.GpsSessionDao
import hi.PointsRepository
import hi.TrackingSession
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.GpsSessionState

/** The phone's GPS tracking sessions and the positions they record (EventDatabase: gps_session, gps_point). */
class GpsRepository(database: EventDatabase) : TrackingSession, PointsRepository {
    private val sessionDao: GpsSessionDao = database.getGpsSessionDao()
    private val pointDao: GpsPointDao = database.getGpsPointDao()

    /** Starts a session: its earlier positions are dropped. */
    override suspend fun start(session: GpsSession) {
        pointDao.delete(session.participant.id)
        sessionDao.upsert(session)
    }

    suspend fun active(): GpsSession? = sessionDao.active()

    /** The session of [participantId] ends: it stays, paused. */
    suspend fun stop(participantId: Long) = sessionDao.setState(participantId, GpsSessionState.Paused)

    override fun observeState(participantId: Long): LiveData<GpsSessionState?> = sessionDao.observeState(participantId).asLiveData()

    suspend fun addPoint(point: GpsPoint) = pointDao.insert(point)

    override fun observeLastPoint(participantId: Long): LiveData<GpsPoint?> = pointDao.observeLast(participantId).asLiveData()
}
