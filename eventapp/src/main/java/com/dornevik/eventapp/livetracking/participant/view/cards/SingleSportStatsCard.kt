/*
 * A FrameLayout card that shows one participant's live progress in a single-sport race: a progress
 * bar, the elapsed time, average pace or speed, distance covered with its accuracy, and an
 * estimated finish time. Callers pass the race and the participant data separately, in either
 * order. Each setter stores its value and calls tryLoadView, which renders only once both are
 * non-null. The race summary also sets the progress bar maximum to the race distance in metres, so
 * later participant distances fill the bar in proportion.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.livetracking.models.SportType
import com.dornevik.eventapp.settings.BaseAppSettings
import com.dornevik.eventapp.ui.animations.ProgressBarAnimation
import com.dornevik.eventapp.util.DateUtil
import com.dornevik.eventapp.util.formatters.StringFormatter
import com.dornevik.eventapp.workout.tracking.RunDataFormatter

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class SingleSportStatsCard : FrameLayout {

    /**
     * Set by setParticipantSummary, which also accepts null; a null value stops rendering until a
     * non-null summary arrives.
     */
    private var participantSummary: ParticipantSummary? = null
    /**
     * Assigned only when a non-null race is passed, so a null argument keeps the previous race.
     */
    private var raceSummary: EventRacesModel.EventRaceSummary? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The two shorter constructors delegate here; this one and the four-argument one inflate the
     * card layout into this frame.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.timing_card_stats_single_sport, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.timing_card_stats_single_sport, this)
    }

    fun setColor(color: Int) {
        findViewById<TextView>(R.id.singleSportCardTime)?.setTextColor(color)
        findViewById<TextView>(R.id.singleSportCardDistance)?.setTextColor(color)
        findViewById<TextView>(R.id.singleSportCardExpectedFinish)?.setTextColor(color)
        // MULTIPLY tints the bar's existing progress drawable with the colour rather than
        // replacing the drawable.
        findViewById<ProgressBar>(R.id.singleSportCardProgress).progressDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    fun setRaceSummary(raceSummary: EventRacesModel.EventRaceSummary?) {

        raceSummary?.let {

            this.raceSummary = raceSummary

            // Race Details
            val txtInfoHeader = findViewById<TextView>(R.id.singleSportCardHeader)
            txtInfoHeader?.text = String.format("%s %s", context.getString(R.string.attending), raceSummary.Name)

            // Setting the maximum to metres lets progress be set in metres directly; for example,
            // 2500 m covered in a 10000 m race shows a quarter-full bar.
            findViewById<ProgressBar>(R.id.singleSportCardProgress).max = it.DistanceInM

            tryLoadView()
        }
    }

    fun setParticipantSummary(summary: ParticipantSummary?) {

        this.participantSummary = summary

        tryLoadView()
    }

    fun tryLoadView() {
        if (participantSummary != null && raceSummary != null) {

            // progress animation
            if (findViewById<ProgressBar>(R.id.singleSportCardProgress).progress != 0) {
                val animation = ProgressBarAnimation(findViewById(R.id.singleSportCardProgress), findViewById<ProgressBar>(R.id.singleSportCardProgress).progress.toFloat(),
                        participantSummary?.distanceFromStartInM!!.toFloat())
                animation.duration = 1000
                findViewById<ProgressBar>(R.id.singleSportCardProgress).startAnimation(animation)
            } else {
                findViewById<ProgressBar>(R.id.singleSportCardProgress).progress = participantSummary!!.distanceFromStartInM
            }

            // Show time or interpolated time
            val timeString: String
            // An interpolated time of 0 counts as absent, so the measured time from start is shown
            // instead.
            if (participantSummary?.interpolatedTimeFromStartInS == 0) {
                timeString = RunDataFormatter.secondesToDisplay(participantSummary?.timeFromStartInS!!, true)
            } else {
                timeString = RunDataFormatter.secondesToDisplay(participantSummary?.interpolatedTimeFromStartInS!!, true)
            }
            findViewById<TextView>(R.id.singleSportCardTime)?.text = timeString

            // Cycling always shows speed; other sports follow the user's pace preference.
            val showPaceInsteadOfSpeed = raceSummary?.sportType != SportType.CYCLING && BaseAppSettings.get().showSnelheidInPace()
            val previousUserSetting = BaseAppSettings.get().showSnelheidInPace()
            // Both branches below make the same formatter call and differ only in the label,
            // because the formatter reads this global setting. The setting is overwritten just for
            // the call.
            BaseAppSettings.get().snelheidInPace(showPaceInsteadOfSpeed)

            val textTimeText = if (showPaceInsteadOfSpeed)
                resources.getString(R.string.averagepace) + " " + RunDataFormatter.getFormattedSpeed(participantSummary!!.speedInKmH, true, false)
            else
                resources.getString(R.string.averagespeed) + " " + RunDataFormatter.getFormattedSpeed(participantSummary!!.speedInKmH, true, false)

            // Puts back the user's own preference so the cycling override does not persist.
            BaseAppSettings.get().snelheidInPace(previousUserSetting)

            findViewById<TextView>(R.id.singleSportCardTimeDescription)?.text = textTimeText

            // Show distance
            findViewById<TextView>(R.id.singleSportCardDistance)?.text = RunDataFormatter.getFormattedDistanceInKmOrMile(participantSummary?.distanceFromStartInM!!, false, mDecimalFormat)

            val progressString = StringFormatter.fromResource(context, R.string.event_timing_live_tracking_distance_of_total)
                    .with("current", if (participantSummary?.accuracyInM == 0) "" else " ± " + RunDataFormatter.getFormattedDistanceInKmOrMile(participantSummary?.accuracyInM!!, true, mDecimalFormat))
                    .with("total", RunDataFormatter.getFormattedDistanceInKmOrMile(raceSummary?.DistanceInM!!, true, mDecimalFormat))
                    .toString()

            findViewById<TextView>(R.id.singleSportCardDistanceDescription)?.text = progressString

            // Finish time
            if (participantSummary?.estimatedFinishTimeUtc != null) {

                findViewById<View>(R.id.participant_activity_card_during_stats_finish_holder).visibility = View.VISIBLE
                val estimatedFinishTime = DateUtil.getDeviceTimeFormatHoursMinutes(context).format(participantSummary?.estimatedFinishTimeUtc)
                findViewById<TextView>(R.id.singleSportCardExpectedFinish).text = estimatedFinishTime

                findViewById<TextView>(R.id.singleSportExpectedFinishDescription).text = "± " + DateUtil.remainingTimeString(context, participantSummary?.accuracyInS!!)
                // An accuracy of 0 seconds hides the ± line, even though its text was set just
                // above.
                findViewById<TextView>(R.id.singleSportExpectedFinishDescription).visibility = if (participantSummary?.accuracyInS == 0) View.GONE else View.VISIBLE

            } else {
                findViewById<View>(R.id.participant_activity_card_during_stats_finish_holder).visibility = View.GONE
            }

        }
    }

    /**
     * Property initialisers run right after the super constructor, so this format is ready before
     * any setter can reach tryLoadView. The "#.#" pattern shows at most one fractional digit and
     * drops a trailing zero.
     */
    private val mDecimalFormat: DecimalFormat = DecimalFormat("#.#", DecimalFormatSymbols())
}
