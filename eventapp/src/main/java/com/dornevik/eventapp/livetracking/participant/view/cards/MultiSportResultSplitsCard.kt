/*
 * Reuses MultiSportSplitsCard, which draws live positions, to show a finished result. Once both a
 * race summary and a participant result with legs are set, the result is rebuilt as a
 * LiveRacePosition in the FINISHED state and handed over. The setters may arrive in any order.
 * Each one retries the build and does nothing while either input or the legs are missing. Every
 * split is marked passed, and each gets its time within its own leg, derived from the durations of
 * the preceding legs.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dornevik.eventapp.api.models.results.ParticipantResult
import com.dornevik.eventapp.api.models.results.SplitResult
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.livetracking.models.SplitSummary
import com.dornevik.eventapp.livetracking.util.MultiSportUtil

/** The multi-sport splits per leg for a final result: the result is turned into a finished live position and drawn by a [MultiSportSplitsCard]. */
class MultiSportResultSplitsCard : FrameLayout {
    private var raceSummary: EventRacesModel.EventRaceSummary? = null
    private var participantResult: ParticipantResult? = null
    /**
     * This is created with this view's context and added as the only child by both constructors
     * that call a super constructor.
     */
    private val splitsCard = MultiSportSplitsCard(context)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(splitsCard)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        addView(splitsCard)
    }

    fun setEventRaceSummary(model: EventRacesModel.EventRaceSummary?) {
        raceSummary = model
        tryLoadView()
    }

    fun setParticipantResult(model: ParticipantResult?) {
        participantResult = model
        tryLoadView()
    }

    private fun tryLoadView() {
        val result = participantResult ?: return
        val race = raceSummary ?: return
        // Without legs there is nothing to split per leg, so the inner card keeps whatever it
        // showed before.
        val legs = result.legs ?: return

        val position = LiveRacePosition()
        position.position = ParticipantSummary(ParticipantSummary.State.FINISHED)
        position.raceId = result.raceId
        position.chipCode = result.chipcode
        position.legs = MultiSportUtil.resultToLiveLegs(legs)
        position.splits = result.splits.map { toSplitSummary(it, result) }

        // Both values are pushed to the inner card on every successful build, even when only one
        // of them changed.
        splitsCard.setRaceSummary(race)
        splitsCard.setLiveRacePosition(position)
    }

    /**
     * Precondition: result.legs is non-null, which tryLoadView has already checked before mapping
     * the splits.
     */
    private fun toSplitSummary(split: SplitResult, result: ParticipantResult): SplitSummary {
        // the time within the leg is the time from the start minus the durations of the legs before it
        val legIndex = result.legs!!.indexOfFirst { it.id == split.legId }
        // Example: with legs of 1800 s and 3600 s before the split's leg, the leg start is 5400 s,
        // so a split at 6000 s from the start gets 600 s within its leg.
        val legStartInS = if (legIndex > 0) result.legs!!.subList(0, legIndex).sumOf { it.durationInS } else 0

        return SplitSummary().apply {
            LegId = split.legId
            Name = split.name
            DistanceFromStartInM = split.distanceInM
            TimeFromStartInS = split.timeInS
            // Clamped to 0, so a split time at or before the leg start never yields a negative leg
            // time.
            legTimeFromStartInS = if (split.timeInS > legStartInS) split.timeInS - legStartInS else 0
            Speed = split.speedInKmH
            Passed = true
        }
    }
}
