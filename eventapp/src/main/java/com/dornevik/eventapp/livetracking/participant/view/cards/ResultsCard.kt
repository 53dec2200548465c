/*
 * Shows a results header, a large time line and a block of position lines for one
 * ParticipantResult. The time line becomes a status text for did-not-start, did-not-finish,
 * might-not-finish and disqualified results. Otherwise it shows the given display time or, without
 * one, the chip time formatted from seconds. Positions are listed only when the validity is Ok or
 * unset and the overall position is above zero.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.results.ParticipantResult
import com.dornevik.eventapp.workout.tracking.RunDataFormatter

/** Card with the official result: finish time and the overall / gender / category positions. */
class ResultsCard : FrameLayout {
    private val headerText = TextView(context)
    private val timeText = TextView(context)
    private val positionsText = TextView(context)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        headerText.setText(R.string.results)
        timeText.textSize = 32f
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(headerText)
            addView(timeText)
            addView(positionsText)
        })
    }

    /**
     * Only the time line takes this colour; the header and positions keep their default colour.
     */
    fun setColor(color: Int) {
        timeText.setTextColor(color)
    }

    fun setParticipantResult(result: ParticipantResult?) {
        // A null result leaves every line as it was after the previous call.
        result ?: return

        // The else branch covers Ok, a null validity and any other status. A non-null displayTime
        // takes precedence, and otherwise chipTimeInS (for example 3725) is formatted by
        // secondesToDisplay.
        timeText.text = when (result.validity) {
            ParticipantResult.ValidityStatus.DidNotStart -> context.getString(R.string.event_timing_live_tracking_participant_state_did_not_start)
            ParticipantResult.ValidityStatus.DidNotFinish -> context.getString(R.string.event_timing_live_tracking_participant_state_did_not_finish)
            ParticipantResult.ValidityStatus.MightNotFinish -> context.getString(R.string.event_timing_live_tracking_participant_state_might_not_finish)
            ParticipantResult.ValidityStatus.Disqualified -> context.getString(R.string.event_timing_live_tracking_participant_state_disqualified)
            else -> result.displayTime ?: RunDataFormatter.secondesToDisplay(result.chipTimeInS.toLong(), true)
        }

        // positions only count for a valid result
        if (result.validity != null && result.validity != ParticipantResult.ValidityStatus.Ok || result.overallPosition <= 0) {
            // The condition groups as (validity set and not Ok) or overallPosition <= 0. For
            // example, an Ok result with position 0 hides the block, and so does a Disqualified
            // result with position 5.
            positionsText.visibility = GONE
            return
        }

        // Overall is always the first line. Gender and category lines follow only when those
        // positions are non-null, joined by newlines, for example "<overall>: 12\n<gender>: 5".
        val lines = mutableListOf("%s: %d".format(context.getString(R.string.event_timing_results_overall), result.overallPosition))
        result.genderPosition?.let { lines.add("%s: %d".format(context.getString(R.string.gender), it)) }
        // The category line is labelled with the registration's category name, or with an empty
        // label when there is none.
        result.categoryPosition?.let { lines.add("%s: %d".format(result.registration.categoryInRace ?: "", it)) }
        positionsText.text = lines.joinToString("\n")
        // Shown again explicitly, because a previous invalid result may have hidden the block.
        positionsText.visibility = VISIBLE
    }
}
