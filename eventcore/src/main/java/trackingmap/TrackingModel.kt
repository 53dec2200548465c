package trackingmap

import android.content.SharedPreferences
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import analytics.AnalyticsTracker
import com.google.android.gms.maps.model.LatLng
import java.time.Instant
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import nu.veldezo.event_core.data.model.LastPassing
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.data.model.geojson.LineString
import nu.veldezo.event_core.feature.tracking.TrackingViewModel
import preferences.AppPreferences
import session.EventSession
import theme.AppColors
import tracking.ParticipantProgress
import tracking.TrackingState
import dao.GpsPoint

/** A race and the participants tracked in it (followed, or with live passings kept). */
data class TrackedRace(val race: Race?, val participants: List<Participant>)

/** The markers of a course besides its line: timing loops and points of interest, and the point of interest chosen. */
data class PoiLayer(val pois: List<Poi>, val loops: List<TimingLoop>, val selected: Poi? = null)

/** A race's course: its line in sections between its timing loops, with its loops and points of interest. */
data class JourneySections(val race: Race, val course: CourseLine, val sections: List<List<LatLng>>, val layer: PoiLayer)

/** What the camera follows. */
sealed class CameraFocus {
    object WholeCourse : CameraFocus()
    data class OnParticipant(val participantId: Long) : CameraFocus()
    data class OnPoi(val poi: Poi) : CameraFocus()
}

/** A course line: the point at a distance from the start, and the stretch between two distances. */
class CourseLine(val points: List<LatLng>) {
    private val starts: List<Double> = points.indices.runningFold(0.0) { sum, i ->
        if (i == 0) sum else sum + meters(points[i - 1], points[i])
    }.drop(1)

    val length: Double get() = starts.lastOrNull() ?: 0.0

    fun at(distance: Double): LatLng {
        val d = distance.coerceIn(0.0, length)
        val i = starts.indexOfLast { it <= d }.coerceAtMost(points.size - 2).coerceAtLeast(0)
        if (points.size < 2) return points.first()
        val leg = starts[i + 1] - starts[i]
        val f = if (leg == 0.0) 0.0 else (d - starts[i]) / leg
        return LatLng(points[i].latitude + f * (points[i + 1].latitude - points[i].latitude), points[i].longitude + f * (points[i + 1].longitude - points[i].longitude))
    }

    fun between(from: Double, to: Double): List<LatLng> =
        listOf(at(from)) + points.filterIndexed { i, _ -> starts[i] > from && starts[i] < to } + listOf(at(to))

    companion object {
        /** The race's course line (the first line of its route), or null without one. */
        fun of(race: Race?): CourseLine? = race?.route?.features?.firstNotNullOfOrNull { it.geometry as? LineString }
            ?.coordinates?.map { LatLng(it.latitude, it.longitude) }?.takeIf { it.size > 1 }?.let(::CourseLine)

        fun meters(a: LatLng, b: LatLng): Double {
            val result = FloatArray(1)
            Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result)
            return result[0].toDouble()
        }
    }
}

/** The tracking map's analytics. */
class TrackingAnalytics(@JvmField val tracker: AnalyticsTracker) {
    fun onMapScreenOpened() = tracker.track(AnalyticsEvent("tracking_map_view", AnalyticsEventType.CONTENT_VIEW))

    fun onParticipantClicked() = tracker.track(AnalyticsEvent("tracking_map_click_participant", AnalyticsEventType.CLICK))
}

/** Passes each value to [block]. */
class ObserverAdapter(@Suppress("UNUSED_PARAMETER") id: Int, private val block: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = block(value)
}

/** Makes each value the value of [mediator] (7: the selected marker's participant id). */
class MediatorObserver(private val mediator: MediatorLiveData<Any?>, @Suppress("UNUSED_PARAMETER") id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        mediator.value = value
    }
}

/** The phone's last [capacity] positions on the tracking map. */
class LocationCache(private val capacity: Int) : MutableLiveData<List<Location>>(emptyList()) {
    fun add(location: Location) {
        value = (value.orEmpty() + location).takeLast(capacity)
    }
}

/** A value that comes again each second while it is observed, so that what is computed from it follows the clock. */
class ClockFlow(source: LiveData<*>) : MediatorLiveData<Any?>() {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            value = value
            handler.postDelayed(this, 1000L)
        }
    }

    init {
        addSource(source) { value = it }
    }

    override fun onActive() {
        super.onActive()
        handler.postDelayed(tick, 1000L)
    }

    override fun onInactive() {
        super.onInactive()
        handler.removeCallbacks(tick)
    }
}

object FlowUtils {
    @JvmStatic
    fun toClockFlow(source: LiveData<*>): ClockFlow = ClockFlow(source)
}

/** Remembers the events whose tracking intro was shown. */
class TrackedRacesEditor(private val ids: List<*>, @Suppress("UNUSED_PARAMETER") id: Int) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putString("tracking_intro_shown", ids.joinToString(";"))
    }
}

/** Remembers the race chosen on the tracking map. */
class RaceIdEditor(private val raceId: Long, @Suppress("UNUSED_PARAMETER") id: Int) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putLong("tracking_race_id", raceId)
    }
}

/** Reloads the user's profile (their tracking settings). */
class ProfileSyncRoutine(private val viewModel: TrackingViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.profileRepository.loadProfile()
    }
}

/**
 * The tracking map's loading: 0 the event's races, and the race to show (the argument's, the one chosen before, else
 * one under way, else the first); 1 the chosen point of interest, which goes with another race; 2 the course of each race
 * chosen, with its points of interest; 3 the live passings of
 * the tracked participants, again every [QUERY_INTERVAL] ms.
 */
class TrackingRoutine(private val viewModel: TrackingViewModel, private val kind: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val raceIds = (viewModel.raceIdTrigger as LiveData<Long>).asFlow().distinctUntilChanged()
        when (kind) {
            0 -> {
                val eventId = EventSession.currentEvent.value?.id ?: AppColors.defaultEventId()
                val races = viewModel.withState { viewModel.raceRepository.getRaces(eventId) }.orEmpty()
                val stored = AppPreferences.defaultPreferences.getLong("tracking_race_id", -1L)
                val race = races.firstOrNull { it.id == viewModel.raceId } ?: races.firstOrNull { it.id == stored }
                    ?: races.firstOrNull { it.state == RaceState.DURING } ?: races.firstOrNull()
                race?.let { viewModel.setRaceId(it.id) }
            }
            1 -> raceIds.collect { viewModel.selectPoi(null) }
            2 -> raceIds.collect { id ->
                viewModel.withState { viewModel.raceRepository.loadRace(id) }
                viewModel.wholeCourseRequested.value = true
            }
            else -> raceIds.collectLatest { raceId ->
                while (true) {
                    val followed = viewModel.participantsRepository.event().value.filter { it.raceId == raceId }.map { it.id }
                    (followed + viewModel.livePassingRepository.participantIds(raceId)).distinct()
                        .forEach { viewModel.livePassingRepository.loadPassings(it) }
                    delay(QUERY_INTERVAL)
                }
            }
        }
    }

    companion object {
        const val QUERY_INTERVAL = 15_000L
    }
}

/**
 * The tracking map's view model's mappings: 0 and 1 the participant to track; 2 the GPS tracking's summary; 3 a position
 * as text; 5 a race with its tracked participants; 6 the selected marker; 7 a race's id; 8 its timing loops; 9 the points
 * of interest with the loops; 10 what of them is drawn (nothing while the map is hidden); 11 the clock's seconds;
 * 12 the chosen race's course; 13 where each tracked participant is now; 14 the selected participant's page; 15 what
 * the camera follows.
 */
class TrackingMapper(private val id: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (id) {
        2 -> (value as Pair<*, *>).let { (point, state) ->
            if (state == TrackingState.TRACKING) (point as GpsPoint?)?.let { "%.2f km".format(it.distance / 1000) } else null
        }
        3 -> (value as Location?)?.let { "%.5f, %.5f".format(it.latitude, it.longitude) }
        5 -> (value as Pair<*, *>).let { (race, participants) -> TrackedRace(race as Race?, participants as List<Participant>? ?: emptyList()) }
        7 -> (value as Race?)?.id
        8 -> (value as Race?)?.timelines.orEmpty().filter { !it.is_hidden }
        9 -> (value as Pair<*, *>).let { (pois, loops) -> PoiLayer(pois as List<Poi>? ?: emptyList(), loops as List<TimingLoop>? ?: emptyList()) }
        10 -> (value as Triple<*, *, *>).let { (visible, layer, selected) ->
            if (visible == true) (layer as PoiLayer?)?.copy(selected = selected as Poi?) else PoiLayer(emptyList(), emptyList())
        }
        11 -> Instant.now().epochSecond
        12 -> (value as Pair<*, *>).let { (race, layer) ->
            val course = CourseLine.of(race as Race?) ?: return@let null
            val loops = race!!.timelines.sortedBy { it.distance_from_start }.map { it.distance_from_start }
            // the stretches between the loops, and on to the end of the line where no finish loop ends it
            val finish = race.timelines.any { it.type == TimingLoopType.FINISH }
            val cuts = (listOf(0.0) + loops.map { it.coerceIn(0.0, course.length) } + listOfNotNull(course.length.takeIf { !finish })).sorted()
            val sections = cuts.zipWithNext().filter { (from, to) -> to - from > 1.0 }.map { (from, to) -> course.between(from, to) }
            JourneySections(race, course, sections, layer as PoiLayer? ?: PoiLayer(emptyList(), emptyList()))
        }
        13 -> (value as TrackedRace?)?.participants.orEmpty().map { it.progressAt() }
        14 -> (value as Pair<*, *>).let { (selected, pages) ->
            (pages as List<ParticipantProgress>?)?.indexOfFirst { it.participant.id == selected }?.takeIf { it >= 0 }
        }
        15 -> (value as Pair<*, *>).let { (selected, poi) ->
            when {
                selected is Long -> CameraFocus.OnParticipant(selected)
                poi is Poi -> CameraFocus.OnPoi(poi)
                else -> CameraFocus.WholeCourse
            }
        }
        else -> value
    }
}

/**
 * The tracking map's view model's switches: 0 the user's own participant in the race; 1 the race with its course; 2 its
 * points of interest; 3 a clock; 4 the participants tracked in it, each as their last live passing places them.
 */
class TrackingSwitchMapper(private val viewModel: TrackingViewModel, private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (id) {
        0 -> (value as Pair<*, *>).let { (profile, race) -> (profile as Profile?)?.participant?.takeIf { it.raceId == (race as Race?)?.id } }
        1 -> viewModel.raceRepository.getRace(value as Long)
        2 -> viewModel.raceRepository.observePois(value as Long)
        3 -> ClockFlow(MutableLiveData(value))
        else -> trackedParticipants(value as Long)
    }

    private fun trackedParticipants(raceId: Long): LiveData<List<Participant>> = MediatorLiveData<List<Participant>>().apply {
        val passings = viewModel.livePassingRepository.observePassings(raceId)
        val followed = viewModel.participantsRepository.getParticipants()
        val update = { _: Any? -> value = tracked(raceId, followed.value.orEmpty(), passings.value.orEmpty()) }
        addSource(passings, update)
        addSource(followed, update)
    }

    companion object {
        /** The followed participants of the race and those with passings, each placed by their last passing. */
        fun tracked(raceId: Long, followed: List<Participant>, passings: List<LivePassing>): List<Participant> {
            val last = passings.groupBy { it.participant.id }.mapValues { (_, theirs) -> theirs.maxBy { it.passingTime } }
            val participants = (followed.filter { it.raceId == raceId } + last.values.map { it.participant }).distinctBy { it.id }
            return participants.sortedBy { it.id }.map { participant ->
                val passing = last[participant.id] ?: return@map participant
                val finished = passing.timeline.type == TimingLoopType.FINISH
                participant.copy(
                    lastPassing = LastPassing(passing.distanceFromStart, passing.passingTime, passing.delayedTime),
                    speed = if (finished) 0.0 else passing.speed,
                    state = if (finished) ParticipantState.FINISHED else participant.state,
                    finishTime = if (finished) passing.passingTime else participant.finishTime,
                )
            }
        }
    }
}
