/*
 * Shows a race-name line and a distance line for the given race summary. The name line falls back
 * to the start-race button text when there is no race or the race has no name. Otherwise it reads
 * as the attending label followed by the name. The distance line is hidden for a missing race or a
 * distance of zero or less, and otherwise shows the distance formatted by RunDataFormatter.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.settings.Constants
import com.dornevik.eventapp.workout.tracking.RunDataFormatter

/** Card for a race the participant runs with the app's own GPS workout: shows the race and its distance. */
class RaceStartRunCard : FrameLayout {
    private val raceNameText = TextView(context)
    private val distanceText = TextView(context)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(raceNameText)
            addView(distanceText)
        })
    }

    fun setCurrentRace(currentRace: EventRacesModel.EventRaceSummary?) {
        // currentRace?.Name is null both when there is no race and when the race has no name, so
        // either case takes the fallback text.
        raceNameText.text = if (currentRace?.Name.isNullOrEmpty()) context.getString(R.string.event_timing_card_race_start_race_button)
        else "%s %s".format(context.getString(R.string.attending), currentRace?.Name)

        // After this null check, the smart cast lets the code below read currentRace without safe
        // calls.
        if (currentRace == null || currentRace.DistanceInM <= 0) {
            distanceText.visibility = GONE
            return
        }
        // The metre value is passed as a float, together with the true flag and the
        // Constants.ONE_DECIBELS_FORMAT pattern.
        distanceText.text = "%s: %s".format(context.getString(R.string.distance),
                RunDataFormatter.getFormattedDistanceInKmOrMile(currentRace.DistanceInM.toFloat(), true, Constants.ONE_DECIBELS_FORMAT))
        // Set visible again, because an earlier call with no usable distance may have hidden the
        // line.
        distanceText.visibility = VISIBLE
    }
}
