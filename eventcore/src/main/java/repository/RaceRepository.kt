package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import api.EventCoreApi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Race
import route.pois
import session.EventSession
import y7.Resource
import y7.safeApiCall

/** The races of an event, from the event-core API; the ones loaded are kept by id. */
class RaceRepository(private val api: EventCoreApi) {
    private val races = MutableLiveData<Map<Long, Race>>(emptyMap())
    private val eventRaces = MutableLiveData<Map<Long, List<Race>>>(emptyMap())

    /** Loads the races of the event [eventId]. */
    suspend fun getRaces(eventId: Long): List<Race> {
        val loaded: List<Race> = withContext(Dispatchers.IO) {
            api.get("events/$eventId/races", Types.newParameterizedType(List::class.java, Race::class.java))
        }
        races.value = races.value.orEmpty() + loaded.associateBy { it.id }
        eventRaces.value = eventRaces.value.orEmpty() + (eventId to loaded)
        return loaded
    }

    /** The races loaded of each event, by event id. */
    fun getRaces(): LiveData<Map<Long, List<Race>>> = eventRaces

    /** The races of the current event, once loaded. */
    val raceState: LiveData<List<Race>?> = eventRaces.map { it[EventSession.currentEventId()] }

    /** Loads the races of the current event. */
    suspend fun syncRaces(): Resource<List<Race>> = safeApiCall { getRaces(EventSession.currentEventId()) }

    /** The race [raceId] once it is loaded. */
    fun observeRace(raceId: Long): LiveData<Race?> = races.map { it[raceId] }

    private val courses = MutableLiveData<Map<Long, Race>>(emptyMap())

    /** Loads the race [raceId] with its course (route and timing loops). */
    suspend fun loadRace(raceId: Long): Race {
        val race: Race = withContext(Dispatchers.IO) { api.get("races/$raceId", Race::class.java) }
        courses.value = courses.value.orEmpty() + (race.id to race)
        return race
    }

    /** The race [raceId] with its course once [loadRace] has loaded it. */
    fun getRace(raceId: Long): LiveData<Race?> = courses.map { it[raceId] }

    /** The points of interest along the course of race [raceId] (the points of its route) once [loadRace] has loaded it. */
    fun observePois(raceId: Long): LiveData<List<Poi>> = courses.map { it[raceId]?.route.pois() }
}
