/*
 * Drives a race replay screen. It reads its ids from navigation arguments, observes the race, the
 * chosen participants and their replay passings from repositories, and exposes them as LiveData. A
 * replay clock, held in replayTime and mirrored in elapsedSeconds, is advanced by a coroutine that
 * resumeReplay starts and pauseReplay or stopReplay cancels; the latest passing time is where it
 * stops. updateMarkers hands each participant to ReplayMapController as one animation job per
 * marker, and each job reads the shared replayTime flow. participantState holds the replayed
 * participant ids; when it changes, the replay participant source is switched and passings are
 * loaded for each id.
 */
package nu.veldezo.event_core.feature.plus.compare.replay

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import java.time.Duration
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import network.handleResult
import nu.veldezo.event_core.data.model.ReplayPassing
import nu.veldezo.event_core.data.model.TimingLoopType
import replay.MarkerId
import replay.ReplayData
import repository.LivePassingRepository
import repository.ParticipantRepository
import repository.RaceRepository

class RaceReplayViewModel(
    private val handle: SavedStateHandle,
    private val participantsRepository: ParticipantRepository,
    private val livePassingRepository: LivePassingRepository,
    raceRepository: RaceRepository,
    private val mapController: ReplayMapController,
) : BaseViewModel() {

    /**
     * A missing or null argument makes require or requireNotNull throw IllegalArgumentException,
     * so construction fails instead of running without an id.
     */
    private val participantId: Long = run {
        require(handle.contains("participantId")) { "Required argument \"participantId\" is missing and does not have an android:defaultValue" }
        requireNotNull(handle.get<Long>("participantId")) { "Argument \"participantId\" of type long does not support null values" }
    }
    private val raceId: Long = run {
        require(handle.contains("raceId")) { "Required argument \"raceId\" is missing and does not have an android:defaultValue" }
        requireNotNull(handle.get<Long>("raceId")) { "Argument \"raceId\" of type long does not support null values" }
    }

    private val raceFlow = raceRepository.observeRace(raceId).asFlow().distinctUntilChanged()
    val race = raceFlow.asLiveData()

    private val participantState = MutableStateFlow(listOf(participantId))
    /**
     * The observed participant is placed first, followed by the passing entries whose id differs
     * from it. The list is then filtered to the ids in participantState, so with the initial state
     * only the observed participant remains, if it is not null.
     */
    val participantLive = combine(
        participantState,
        combine(
            participantsRepository.observeParticipant(participantId).asFlow().distinctUntilChanged(),
            participantsRepository.observePassings(raceId).asFlow().map { it.orEmpty() }.distinctUntilChanged(),
        ) { participant, participants ->
            listOfNotNull(participant) + participants.filter { it.participantId != participant?.participantId }
        },
    ) { ids, participants -> participants.filter { it.participantId in ids } }.asLiveData()

    /**
     * flatMapLatest drops the previous repository subscription each time the id list changes.
     */
    private val replayParticipantsFlow = participantState.flatMapLatest { ids ->
        livePassingRepository.observeReplayParticipants(raceId, ids)
    }

    private val passingsFlow = replayParticipantsFlow
        .map { participants -> participants.flatMap { it.passings } }
        .distinctUntilChanged()
    /**
     * Emits the latest timeSinceStart over all passings, or zero when there are none; startReplay
     * treats it as the end of the replay.
     */
    val passingsLive = passingsFlow
        .map { passings -> passings.maxOfOrNull { it.timeSinceStart } ?: Duration.ZERO }
        .asLiveData()

    /**
     * Replay seconds per real second. decreaseSpeed halves it and increaseSpeed doubles it,
     * clamped to 1..256, so from 64 it steps 32, 16 … 1 or 128, 256.
     */
    private val speedFlow = MutableStateFlow(64)
    val speedLive = speedFlow.asLiveData()

    private val elapsedSeconds = MutableStateFlow(0)
    val elapsedSecondsLive = elapsedSeconds.asLiveData()

    private val elapsedTimeFlow = elapsedSeconds.map { Duration.ofSeconds(it.toLong()) }
    val elapsedTimeLive = elapsedTimeFlow.asLiveData()

    private val replayTime = MutableStateFlow(Duration.ZERO)
    /**
     * Emits on every replayTime change. passingSpeedLive below uses the whole-second elapsed time
     * instead and skips equal values.
     */
    val replayStateLive = combine(raceFlow, replayParticipantsFlow, replayTime) { race, participants, time ->
        ReplayData(race, participants, time)
    }.asLiveData()

    val passingSpeedLive = combine(replayParticipantsFlow, elapsedTimeFlow, raceFlow) { participants, time, race ->
        ReplayData(race, participants, time)
    }.distinctUntilChanged().asLiveData()

    private var replayJob: Job? = null
    private val playing = MutableStateFlow(false)
    val playingLive = playing.asLiveData()

    private val selectedMarkerState = MutableStateFlow<Long?>(null)
    val selectedMarkerLive = selectedMarkerState.map { id -> id?.let { MarkerId(it) } }.asLiveData()
    val selectedMarkerCopyLive = selectedMarkerState.map { it != null }.asLiveData()

    init {
        viewModelScope.launch {
            // init passes raceId here, and each participant returned has its passings loaded one
            // after another.
            loadLivePassings(raceId)
        }

        viewModelScope.launch {
            // Reloads passings for every id each time participantState emits, including its
            // initial value.
            participantState.collect { ids -> ids.forEach { loadLivePassing(it) } }
        }
    }

    private suspend fun loadLivePassings(time: Long) {
        participantsRepository.getParticipantsAt(time)
            .forEach { loadLivePassing(it.participantId) }
    }

    /**
     * Returns a distance along the course and the time it applies to. Example: elapsed 100 s,
     * passing at 80 s, speed 3.5, timeline 1000 from start gives 20 × 3.5 + 1000 = 1070, capped at
     * race.distance. Before the passing time, the max keeps the gap at 0, so the timeline distance
     * is returned.
     */
    suspend fun getPassingSpeed(passing: ReplayPassing): Pair<Double, Duration> {
        val race = raceFlow.first() ?: return Pair(.0, Duration.ZERO)

        // A finish passing reports the full race distance at the passing's own time.
        if (passing.timelineType == TimingLoopType.FINISH) {
            return Pair(race.distance, passing.timeSinceStart)
        }

        val timeSinceStart = elapsedTimeFlow.first()

        val timeSinceTimeline = max(0, timeSinceStart.minus(passing.timeSinceStart).toSeconds())

        val timelineDistance = race.timelines.find { it.id == passing.timelineId }?.distanceFromStart ?: .0

        val distance = timeSinceTimeline * passing.speed + timelineDistance
        val speed = min(distance, race.distance)
        return Pair(speed, timeSinceStart)
    }

    /**
     * Leaves playing unchanged; pauseReplay is the call that also clears it.
     */
    fun stopReplay() {
        replayJob?.cancel()
        replayJob = null
    }

    fun pauseReplay() {
        playing.value = false
        stopReplay()
    }

    fun resumeReplay() {
        playing.value = true
        startReplay()
    }

    fun updateMarkers(
        context: Context,
        replayData: ReplayData,
        selectedParticipantId: Long,
        emphasizedMarkerColor: Int,
        colors: LinkedHashMap<Long, Int>,
    ) {
        val participants = replayData.participants
        mapController.setMarkerIds(participants.map { MarkerId(it.participantId) })

        val maxIndex = participants.lastIndex
        participants.forEachIndexed { index, participant ->
            val participantId = participant.participantId
            val isSelected = participantId == selectedParticipantId
            // The selected participant is drawn above all others
            val zIndex = if (isSelected) maxIndex + 10 else maxIndex - index
            val color = if (isSelected) emphasizedMarkerColor else colors[participantId] ?: Color.BLACK
            val timelines = replayData.race?.lazyTimelines ?: listOf()
            val endTime = replayData.duration

            val displayActualStartTime = participants.any { it.participantId == participantId }
            // Participants with no passings get no new job, and any job already running for them
            // is left as it is.
            if (participant.passings.isNotEmpty()) {
                // Cancelling before relaunching keeps at most one animation job per marker in
                // mapController.jobs.
                mapController.jobs[MarkerId(participantId)]?.cancel()
                mapController.jobs.remove(MarkerId(participantId))
                mapController.jobs[MarkerId(participantId)] = viewModelScope.launch {
                    mapController.animateMarker(context, zIndex, timelines, participant, color, endTime, displayActualStartTime, replayTime)
                }
            }
        }
    }

    fun clearSelectedMarker(id: Long?) {
        // The previously selected marker is returned to z index 700 before the selection is
        // cleared.
        mapController.selectedMarkerId?.let { markerId ->
            mapController.markers[MarkerId(markerId.id)]?.zIndex = 700f
        }
        mapController.selectedMarkerId = null
        // Writes the state only while the LiveData holds a marker, which avoids a redundant
        // emission.
        if (selectedMarkerLive.value != null) {
            selectedMarkerState.value = null
        }
    }

    private suspend fun loadLivePassing(participantId: Long) {
        livePassingRepository.loadPassings(participantId).handleResult()
    }

    fun setReplayTime(time: Duration) {
        replayTime.value = time
        // Truncates to whole seconds, e.g. 90.7 s becomes 90.
        elapsedSeconds.value = time.toSeconds().toInt()
    }

    fun decreaseSpeed(): Int {
        val newSpeed = max(speedFlow.value / 2, 1)
        speedFlow.value = newSpeed
        return newSpeed
    }

    fun increaseSpeed(): Int {
        val newSpeed = min(speedFlow.value * 2, 256)
        speedFlow.value = newSpeed
        return newSpeed
    }

    private fun startReplay() {
        stopReplay()

        // Rewinds to zero when one more second would pass the last passing, e.g. replayTime 300 s
        // with the last passing at 300 s. If passingsLive has no value yet, nothing is rewound.
        if (passingsLive.value?.let { replayTime.value.plusSeconds(1) > it } == true) {
            setReplayTime(Duration.ZERO)
        }

        replayJob = viewModelScope.launch(Dispatchers.Default) {
            // Advances one replay second per tick; a higher speed shortens the tick
            while (isActive) {
                // Speed is read on every tick, so changes take effect at once. Integer division
                // gives 15 ms at 64, 3 ms at 256 and 1000 ms at 1.
                delay(1000L / speedFlow.value)
                val next = replayTime.value.plusSeconds(1)
                // Reaching the end clears playing and ends the loop; replayJob still refers to the
                // finished job until stopReplay runs.
                if (next > (passingsLive.value ?: Duration.ZERO)) {
                    playing.value = false
                    break
                }
                setReplayTime(next)
            }
        }
    }
}
