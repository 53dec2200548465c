/*
 * Shows a participant's finishing outcome on one card: a header with the race name, a finish time
 * or a status such as did not finish, and an average pace or speed line. Call setCurrentRace
 * first, because it sets the pace-or-speed choice and the race name that later result drawing
 * reads. Once an official ParticipantResult has been set, it takes priority over the live
 * ParticipantSummary: later summaries are stored but no longer redraw the card. The card passes
 * its pace choice to the shared formatter by briefly overwriting the app-wide setting and then
 * restoring it.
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
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.livetracking.models.SportType
import com.dornevik.eventapp.settings.BaseAppSettings
import com.dornevik.eventapp.workout.tracking.RunDataFormatter

class FinishTimeCard : FrameLayout {
    private var participantSummary: ParticipantSummary? = null
    private var participantResult: ParticipantResult? = null
    private var raceSummary: EventRacesModel.EventRaceSummary? = null
    /**
     * Stays true until setCurrentRace runs, so a result drawn before a race is set is shown as
     * pace.
     */
    private var showSpeedInPace: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The one- and two-argument constructors both delegate here, so every constructor path
        // inflates the layout into this frame exactly once.
        inflate(context, R.layout.timing_card_finish, this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.timing_card_finish, this)
    }

    constructor(context: Context) : this(context, null)

    fun setColor(color: Int) {
        findViewById<TextView>(R.id.participantFinishTimeText)?.setTextColor(color)
    }

    fun setCurrentRace(currentRace: EventRacesModel.EventRaceSummary?) {
        // A null or empty race name gives only the "finished" string; otherwise the name follows
        // it after a space, for example "Finished Half Marathon".
        findViewById<TextView>(R.id.participantFinishHeaderText)?.text =
            if (currentRace?.Name.isNullOrEmpty()) resources.getString(R.string.event_timing_finished)
            else
                "%s %s".format(
                    resources.getString(R.string.event_timing_finished),
                    currentRace?.Name
                )


        // Cycling races always show speed whatever the user chose. Other sports and a missing race
        // follow the app-wide pace setting.
        showSpeedInPace = if (currentRace == null) {
            BaseAppSettings.get().showSnelheidInPace()
        } else {
            when (currentRace.sportType) {
                SportType.CYCLING -> false
                else -> {

                    if (BaseAppSettings.get().showSnelheidInPace()) {
                        true
                    } else {
                        false
                    }
                }

            }
        }

        raceSummary = currentRace
    }

    fun setParticipantResult(model: ParticipantResult?) {
        // A null result is ignored, so the previous result and its text stay on screen.
        if (model != null) {
            participantResult = model
            setFinishTime(model.displayTime, model.speedInKmH.toDouble())
            // This runs after setFinishTime so that an invalid status replaces the time text just
            // written and hides the speed line.
            loadDNFView(model)
        }
    }

    fun setParticipantSummary(model: ParticipantSummary?) {
        participantSummary = model
        // The summary is still stored, but an official result already on the card is not
        // overwritten by live tracking data.
        if (participantResult != null) {
            return
        }
        when (model?.state) {
            ParticipantSummary.State.FINISHED -> {
                // The live time is in seconds; toLong drops any fraction before it is formatted
                // for display.
                val finishTime = RunDataFormatter.secondesToDisplay(
                    participantSummary!!.timeFromStartInS.toLong(),
                    true
                )
                setFinishTime(finishTime, participantSummary!!.speedInKmH)
            }
            // Status states only change the time text; the header and description keep whatever
            // was set before.
            ParticipantSummary.State.DID_NOT_FINISH -> {
                findViewById<TextView>(R.id.participantFinishTimeText)?.text =
                    context.getString(R.string.event_timing_live_tracking_participant_state_did_not_finish)
            }
            ParticipantSummary.State.MIGHT_NOT_FINISH -> {
                findViewById<TextView>(R.id.participantFinishTimeText)?.text =
                    context.getString(R.string.event_timing_live_tracking_participant_state_might_not_finish)
            }
            ParticipantSummary.State.DID_NOT_START -> {
                findViewById<TextView>(R.id.participantFinishTimeText)?.text =
                    context.getString(R.string.event_timing_live_tracking_participant_state_did_not_start)
            }
            ParticipantSummary.State.DISQUALIFIED -> {
                findViewById<TextView>(R.id.participantFinishTimeText)?.text =
                    context.getString(R.string.event_timing_live_tracking_participant_state_disqualified)
            }
            else -> {
            }
        }
    }

    /**
     * Writes the time text, then builds "average pace/speed" plus the formatted value, using this
     * card's pace choice rather than the global one.
     */
    private fun setFinishTime(finishTime: String?, avgSpeed: Double?) {
        val finishTimeTextView = findViewById<TextView>(R.id.participantFinishTimeText)
        finishTimeTextView.text = finishTime

        // Temporarily apply this card's pace setting so the formatter uses it, then restore
        val originalValue = BaseAppSettings.get().showSnelheidInPace()
        // The formatter reads the global setting, so it is swapped for the duration of the call.
        // The restore below must run, or the user's preference stays changed for the rest of the
        // app.
        BaseAppSettings.get().snelheidInPace(showSpeedInPace)

        // With a null speed, the description keeps its earlier text.
        if (avgSpeed != null) {
            findViewById<TextView>(R.id.participantFinishDescriptionText)?.text =
                "%s %s".format(
                    context.getString(if (showSpeedInPace) R.string.averagepace else R.string.averagespeed),
                    RunDataFormatter.getFormattedSpeed(avgSpeed, true, false)
                )
        }

        BaseAppSettings.get().snelheidInPace(originalValue)
    }

    /**
     * Maps the result's validity to a status text and hides the speed line. Any other validity
     * counts as a valid finish and restores the header and description.
     */
    private fun loadDNFView(result: ParticipantResult) {
        when (result.validity) {
            ParticipantResult.ValidityStatus.DidNotStart -> {
                findViewById<TextView>(R.id.participantFinishTimeText)?.setText(R.string.event_timing_live_tracking_participant_state_did_not_start)
                findViewById<TextView>(R.id.participantFinishDescriptionText)?.visibility = View.INVISIBLE
            }

            ParticipantResult.ValidityStatus.Disqualified -> {
                findViewById<TextView>(R.id.participantFinishTimeText)?.setText(R.string.event_timing_live_tracking_participant_state_disqualified)
                findViewById<TextView>(R.id.participantFinishDescriptionText)?.visibility =
                    View.INVISIBLE
            }
            ParticipantResult.ValidityStatus.DidNotFinish -> {
                findViewById<TextView>(R.id.participantFinishTimeText)?.setText(R.string.event_timing_live_tracking_participant_state_did_not_finish)
                findViewById<TextView>(R.id.participantFinishDescriptionText)?.visibility =
                    View.INVISIBLE
            }
            ParticipantResult.ValidityStatus.MightNotFinish -> {
                findViewById<TextView>(R.id.participantFinishTimeText)?.setText(R.string.event_timing_live_tracking_participant_state_might_not_finish)
                findViewById<TextView>(R.id.participantFinishDescriptionText)?.visibility =
                    View.INVISIBLE
            }
            else -> {
                // Sets the header again from the stored race, so setCurrentRace must come before
                // setParticipantResult for the name to appear.
                findViewById<TextView>(R.id.participantFinishHeaderText)?.text =
                    if (raceSummary == null) resources.getString(R.string.event_timing_finished)
                    else
                        "%s %s".format(
                            resources.getString(R.string.event_timing_finished),
                            raceSummary?.Name
                        )

                // Brings the description back in case an earlier invalid result hid it.
                findViewById<TextView>(R.id.participantFinishDescriptionText)?.visibility =
                    View.VISIBLE
            }
        }
    }
}
