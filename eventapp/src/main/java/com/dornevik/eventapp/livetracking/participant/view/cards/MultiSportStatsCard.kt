/*
 * Shows a multisport participant's headline stats: a header of status and race name, the race
 * time, an expected finish time and per-leg progress. It is fed either from a live race position
 * or from a final participant result; once a non-null result is set, later live positions are
 * ignored, so the result wins. The race summary setter only stores the model without redrawing, so
 * it must be called before the other setters for the race name and leg views to be filled.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.results.ParticipantResult
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.livetracking.util.MultiSportUtil
import com.dornevik.eventapp.util.DateUtil
import com.dornevik.eventapp.util.formatters.StringFormatter
import com.dornevik.eventapp.workout.tracking.RunDataFormatter
import com.dornevik.eventapp.ui.LiveTrackingProgressBar
import com.dornevik.eventapp.ui.MultiSportLegsView
import java.text.SimpleDateFormat

class MultiSportStatsCard : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflates the stats layout into this frame; the shorter constructors delegate here, so it is
     * inflated once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.timing_card_stats_multi_sport, this)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.timing_card_stats_multi_sport, this)
    }

    private var raceSummary: EventRacesModel.EventRaceSummary? = null
    private var result: ParticipantResult? = null

    /**
     * Tints the progress bar and the time text only; header and finish text keep their own
     * colours.
     */
    fun setColor(color: Int) {
        findViewById<LiveTrackingProgressBar>(R.id.multiSportStatsCardProgress).setColor(color)
        findViewById<TextView>(R.id.multiSportStatsCardTimeText).setTextColor(color)
    }

    fun setRaceSummary(model: EventRacesModel.EventRaceSummary?) {
        raceSummary = model
    }

    /**
     * Fixed 24-hour pattern using the default time zone and locale, unlike the device-format
     * passing times in the splits card.
     */
    val sdfTime = SimpleDateFormat("HH:mm")
    fun setLiveRacePosition(liveRacePosition: LiveRacePosition?) {
        if (result != null) {
            // the result is already set: don't overwrite it with the lrp
            return
        }

        // Nothing is updated unless both the position object and its inner position are present.
        liveRacePosition ?: return
        liveRacePosition.position ?: return

        val state: ParticipantSummary.State = liveRacePosition.position.state
        val position: ParticipantSummary = liveRacePosition.position

        // STARTED reads as attending; every other state reads as finished.
        findViewById<TextView>(R.id.multiSportStatsCardHeaderText).text = "%s %s".format(
                context.getString(
                        if (state == ParticipantSummary.State.STARTED) R.string.attending else R.string.event_timing_finished),
                raceSummary?.Name
        )

        // A running participant shows the interpolated time, any other the recorded time from
        // start.
        val timeText = RunDataFormatter.secondesToDisplay(
                if (state == ParticipantSummary.State.STARTED) position.interpolatedTimeFromStartInS else position.timeFromStartInS,
                false
        )

        findViewById<TextView>(R.id.multiSportStatsCardTimeText).apply {
            text = timeText
        }

        // The ETA is shown only while started with an estimate present, otherwise hidden; e.g.
        // accuracy 300 appends ± and the remaining-time text for 300 s to the expected-finish
        // text.
        if (position.estimatedFinishTimeUtc != null && state == ParticipantSummary.State.STARTED) {
            var etaString: String
            val timeText = sdfTime.format(position.estimatedFinishTimeUtc)
            etaString = StringFormatter.fromResource(context, R.string.event_timing_live_tracking_expected_finish_at)
                    .with("time", timeText)
                    .format()
            if (position.accuracyInS != 0) {
                etaString = """$etaString ± """ + DateUtil.remainingTimeString(context, position.accuracyInS)
            }
            findViewById<TextView>(R.id.multiSportStatsCardFinishText).apply {
                text = etaString
                visibility = TextView.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.multiSportStatsCardFinishText).apply {
                visibility = GONE
            }
        }

        // Progress bar and legs need both leg lists; if either is missing they keep whatever they
        // showed before.
        if (liveRacePosition.legs == null || raceSummary?.legs == null) {
            return
        }

        findViewById<LiveTrackingProgressBar>(R.id.multiSportStatsCardProgress).setDivision(raceSummary, liveRacePosition.legs)

        raceSummary?.apply {
            findViewById<MultiSportLegsView>(R.id.multiSportStatsCardLegs).setLegs(this, liveRacePosition.legs)
        }

    }


    /**
     * A null result is ignored and does not clear a stored one; a non-null one is kept and blocks
     * later live updates.
     */
    fun setParticipantResult(participantResult: ParticipantResult?) {
        if (participantResult == null) {
            return
        }
        result = participantResult

        val validity: ParticipantResult.ValidityStatus? = participantResult.validity

        // Only Ok validity reads as finished; any other or null validity reads as attending.
        findViewById<TextView>(R.id.multiSportStatsCardHeaderText).text = "%s %s".format(
                context.getString(
                        if (validity == ParticipantResult.ValidityStatus.Ok) R.string.event_timing_finished else R.string.attending),
                raceSummary?.Name
        )


        val timeText = participantResult.displayTime

        findViewById<TextView>(R.id.multiSportStatsCardTimeText).apply {
            text = timeText
        }

        // Final results show no ETA and hide the progress bar; result legs are converted into the
        // live-leg form the legs view takes.
        findViewById<TextView>(R.id.multiSportStatsCardFinishText).apply {
            visibility = GONE
        }

        findViewById<LiveTrackingProgressBar>(R.id.multiSportStatsCardProgress).apply { visibility = GONE }

        raceSummary?.apply {
            findViewById<MultiSportLegsView>(R.id.multiSportStatsCardLegs).setLegs(this, MultiSportUtil.resultToLiveLegs(participantResult.legs))
        }
    }
}
