package repository

import api.TrackingApi
import hi.LoopRepository
import hi.PassingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.GpsPassing
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.di.AppModule
import nu.veldezo.event_core.gps_tracking.LastGpsPassing
import preferences.AppPreferences

/** The virtual timing loops of a race, the last one the phone passed (kept across service restarts) and the upload of passings. */
class TimingRepository(private val api: TrackingApi) : LoopRepository, PassingsRepository {
    private val adapter = AppModule.provideMoshi().adapter(LastGpsPassing::class.java)

    /** The race's loops the phone's GPS can pass, in course order. */
    fun loops(race: Race): List<TimingLoop> = race.timelines.filter { it.is_gps }.sortedBy { it.distance_from_start }

    fun lastPassing(participantId: Long): LastGpsPassing? =
        AppPreferences.defaultPreferences.getString("last_gps_passing_$participantId", null)?.let(adapter::fromJson)

    override fun saveLastPassing(participantId: Long, passing: LastGpsPassing?) {
        AppPreferences.defaultPreferences.edit().putString("last_gps_passing_$participantId", passing?.let(adapter::toJson)).apply()
    }

    suspend fun upload(passing: GpsPassing) = withContext(Dispatchers.IO) { api.postPassing(passing) }
}
