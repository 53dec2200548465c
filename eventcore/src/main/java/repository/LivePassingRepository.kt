package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import api.TrackingApi
import dao.LivePassingDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.LivePassing

/** The live passings of participants (from the API, or by push), kept in EventDatabase's live_passing table. */
class LivePassingRepository(private val api: TrackingApi, database: EventDatabase) {
    private val passingDao: LivePassingDao = database.getPassingDao()

    /** The passings kept of the participants in race [raceId]. */
    fun observePassings(raceId: Long): LiveData<List<LivePassing>> =
        passingDao.observe().map { passings -> passings.filter { it.raceId.toLong() == raceId } }.asLiveData()

    /** The participants with passings kept in race [raceId]. */
    suspend fun participantIds(raceId: Long): Set<Long> =
        passingDao.observe().first().filter { it.raceId.toLong() == raceId }.map { it.participant.id }.toSet()

    /** Loads the live passings of participant [participantId] into the table. */
    suspend fun loadPassings(participantId: Long): Result<List<LivePassing>> = runCatching {
        val passings = withContext(Dispatchers.IO) { api.livePassings(participantId) }
        passings.forEach { passingDao.insert(it) }
        passings
    }
}
