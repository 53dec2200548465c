/*
 * Builds a vertical list of split rows for a multisport participant, rebuilt from scratch each
 * time either input changes but only once both the race summary and a live position with a
 * non-null inner position are present. For each leg of the race, in order, it adds either a
 * numbered one-line transition row taken from the live leg data, or a card holding that leg's
 * splits. A leg card takes the splits belonging to the leg plus, when the next split lies in a
 * transition leg, that one split as well. Each split row falls back through actual, estimated and
 * placeholder values, or shows a status text when no real time exists.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.text.SpannableString
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.LegSummary
import com.dornevik.eventapp.livetracking.models.LiveLegSummary
import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import com.dornevik.eventapp.livetracking.models.SplitSummary
import com.dornevik.eventapp.livetracking.models.SportType
import com.dornevik.eventapp.livetracking.settings.Constants
import com.dornevik.eventapp.livetracking.util.MultiSportUtil
import com.dornevik.eventapp.util.DateUtil
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.formatters.StringFormatter
import com.dornevik.eventapp.workout.tracking.RunDataFormatter

class MultiSportSplitsCard : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        orientation = VERTICAL
    }

    /**
     * Kept between calls so that either setter can trigger a rebuild once the other input has
     * arrived; setting either to null leaves the current rows in place.
     */
    private var raceSummary: EventRacesModel.EventRaceSummary? = null
    fun setRaceSummary(model: EventRacesModel.EventRaceSummary?) {
        raceSummary = model
        tryLoadView()
    }

    private var liveRacePosition: LiveRacePosition? = null
    fun setLiveRacePosition(liveRacePosition: LiveRacePosition?) {
        this.liveRacePosition = liveRacePosition
        tryLoadView()
    }

    /**
     * Removes every child before adding rows, so repeated calls do not stack duplicates; with an
     * input missing it returns without touching existing rows.
     */
    fun tryLoadView() {
        if (raceSummary == null || liveRacePosition?.position == null) {
            return
        }

        val inflater = LayoutInflater.from(context)
        removeAllViews()

        // Only incremented for transition rows actually added, so with legs swim, T, bike, T, run
        // and live data for both transitions the rows read 1 and 2.
        var transitionCount = 1 // used to number the transitions

        for (leg in raceSummary!!.legs) {
            if (leg == null) {
                continue
            }

            // A transition leg with no matching live leg falls through to the leg-card branch
            // below instead of being skipped.
            val liveLeg = MultiSportUtil.getLegById(liveRacePosition!!.legs, leg.Id)
            if (leg.sportType == SportType.TRANSITION && liveLeg != null) {
                // add a line for the transition
                addTransitionRow(liveLeg, transitionCount, inflater)
                transitionCount++
            } else {
                // add cards for the legs
                addLegRow(leg, raceSummary!!, liveRacePosition!!, inflater)
            }
        }
    }

    /**
     * A zero duration is treated as not yet timed: the no-time text in the secondary colour; any
     * other duration is formatted into the with-time text in the primary colour.
     */
    private fun addTransitionRow(liveLeg: LiveLegSummary, transitionNumber: Int, inflater: LayoutInflater) {
        // build the text inside the row
        val text: String
        if (liveLeg.durationInS == 0) {
            text = StringFormatter.fromResource(context, R.string.event_timing_card_multisport_splits_transition_no_time)
                    .with("number", transitionNumber)
                    .format()
        } else {
            text = StringFormatter.fromResource(context, R.string.event_timing_card_multisport_splits_transition_with_time)
                    .with("number", transitionNumber)
                    .with("time", RunDataFormatter.secondesToDisplay(liveLeg.durationInS, false))
                    .format()
        }

        // create the xml object for the row
        val rowView = inflater.inflate(R.layout.timing_card_multi_sport_splits_transition_row, this, false)
        val textView = rowView.findViewById<TextView>(R.id.text_view)
        textView.text = text

        if (liveLeg.durationInS != 0) {
            textView.setTextColor(context.resources.getColor(R.color.text_primary_dark))
        } else {
            textView.setTextColor(context.resources.getColor(R.color.text_secondary_dark))
        }

        addView(rowView)
    }

    /** Generate and add a card with the splits of the leg */
    private fun addLegRow(leg: LegSummary, race: EventRacesModel.EventRaceSummary, position: LiveRacePosition, inflater: LayoutInflater) {
        // Without splits no card is added for this leg at all, not even its sport icon.
        if (!position.hasSplits()) {
            return
        }

        // inflate the xml for the card
        val rootView = inflater.inflate(R.layout.event_timing_card_multisport_splits_leg_container, this, false)

        // 12 hour device needs a bigger passing time row
        if (!DateFormat.is24HourFormat(context)) {
            // The view widened here is the sport icon view, sized from the big passing-time
            // dimension.
            val sportIconView = rootView.findViewById<View>(R.id.sport_image_view)
            val layoutParams = sportIconView.layoutParams
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.multisport_splits_card_passing_time_text_view_width_big)
            sportIconView.layoutParams = layoutParams
        }

        val rootLayout = rootView as ViewGroup
        // The card is attached before its rows are filled, so the early return in the loop below
        // still leaves it holding the rows added so far.
        addView(rootLayout)

        val splitLayout = rootLayout.findViewById<ViewGroup>(R.id.container)

        // show the sport image for the leg
        val sportType = leg.sportType
        val sportResId = sportType.iconResId
        val sportImageView = rootLayout.findViewById<ImageView>(R.id.sport_image_view)
        // -1 marks a sport with no icon; INVISIBLE rather than GONE keeps the icon's space in the
        // layout.
        if (sportResId != -1) {
            sportImageView.setImageResource(sportResId)
            sportImageView.visibility = ImageView.VISIBLE
        } else {
            sportImageView.visibility = ImageView.INVISIBLE
        }

        // loop over the splits to find the ones matching the leg
        var foundFinish = false
        // The split just before the current one in race order, whichever leg it belongs to; its
        // leg's sport type is passed to each row for speed formatting.
        var previousSplit = null as SplitSummary?
        for (split in position.splits) {
            // No previous split, or a leg id the race summary cannot find, both give TRANSITION;
            // so the very first split of the race always formats its speed as a transition.
            val previousSplitSportType = previousSplit?.run {
                val legById = race.getLegById(LegId)
                legById?.sportType ?: SportType.TRANSITION
            } ?: SportType.TRANSITION

            if (split.LegId == leg.Id) {
                splitLayout.addView(makeLegSplitRow(inflater, split, previousSplitSportType))
                previousSplit = split
                // Records that at least one split of this leg has been added; the first
                // non-matching split after that ends the card.
                foundFinish = true
                continue
            }

            // if the previous split is the end of the leg, then break and exit
            if (foundFinish) {
                // Example with splits S1, S2 (swim), T1 (transition), B1 (bike): the swim card
                // adds S1, S2 and T1, then returns before B1; the bike card passes over S1 to T1
                // and adds only B1, with TRANSITION as its previous sport type.
                val nextSplitLeg = race.getLegById(split.LegId)
                if (nextSplitLeg?.sportType == SportType.TRANSITION) {
                    splitLayout.addView(makeLegSplitRow(inflater, split, previousSplitSportType))
                }
                return
            }

            // Splits before this leg still advance previousSplit, so the first row of a later leg
            // sees the sport of the split just before it.
            previousSplit = split
        }
    }

    private fun makeLegSplitRow(inflater: LayoutInflater, split: SplitSummary, previousSplitSportType: SportType): ViewGroup {
        // Inflated without a parent, so layout attributes on the row's root element are ignored
        // when it is later added to the container.
        val rootView = inflater.inflate(R.layout.event_timing_card_multisport_splits_leg_row, null, false)
        val rootLayout = rootView as ViewGroup

        // The first non-zero of leg time, time from start and estimated time wins; if all three
        // are zero, a split at distance zero shows 00:00:00 and any other split shows blank.
        val legTimeText = if (split.legTimeFromStartInS != 0) {
            RunDataFormatter.secondesToDisplay(split.legTimeFromStartInS, true)
        } else if (split.TimeFromStartInS != 0) {
            RunDataFormatter.secondesToDisplay(split.TimeFromStartInS, true)
        } else if (split.EstimatedTimeInS != 0) {
            RunDataFormatter.secondesToDisplay(split.EstimatedTimeInS, true)
        } else if (split.DistanceFromStartInM == 0) {
            "00:00:00"
        } else {
            ""
        }

        // The actual passing time is preferred over the estimate, both in the device's
        // hours-and-minutes format; with neither set the text is empty.
        val passingTimeText = if (split.TimeOfPassingInUtc != null) {
            DateUtil.getDeviceTimeFormatHoursMinutes(context).format(split.TimeOfPassingInUtc)
        } else if (split.EstimatedTimeOfPassingUtc != null) {
            DateUtil.getDeviceTimeFormatHoursMinutes(context).format(split.EstimatedTimeOfPassingUtc)
        } else {
            ""
        }

        // Speed is formatted with the previous split's sport type, not with this split's own leg;
        // a zero speed leaves the field empty.
        val speedText = if (split.Speed != 0.0) {
             previousSplitSportType.formatSpeed(split.Speed)
        } else {
            SpannableString("")
        }

        // set text views
        val legTimeTextView = rootLayout.findViewById<TextView>(R.id.leg_time_text_view)
        val passingTimeTextView = rootLayout.findViewById<TextView>(R.id.passing_time_text_view)
        val speedTextView = rootLayout.findViewById<TextView>(R.id.speed_text_view)
        val statusTextView = rootLayout.findViewById<TextView>(R.id.status_text_view)
        val splitNameTextView = rootLayout.findViewById<TextView>(R.id.name_text_view)

        // 12 hour device needs a bigger passing time row
        if (!DateFormat.is24HourFormat(context)) {
            val layoutParams = passingTimeTextView.layoutParams
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.multisport_splits_card_passing_time_text_view_width_big)
            passingTimeTextView.layoutParams = layoutParams
        }

        // show the status instead of the times
        if (StringUtil.isNotNullOrEmpty(split.Status) && split.legTimeFromStartInS == 0 && split.TimeFromStartInS == 0) {
            legTimeTextView.visibility = TextView.GONE
            speedTextView.visibility = TextView.GONE
            statusTextView.visibility = TextView.VISIBLE
            statusTextView.text = split.Status
        } else {
            statusTextView.visibility = TextView.GONE

            // set the text of the views
            legTimeTextView.text = legTimeText
            passingTimeTextView.text = passingTimeText
            speedTextView.text = speedText
        }

        // set the opacity of the split
        val alpha = if (split.Passed) 1.0f else 0.5f
        legTimeTextView.alpha = alpha
        speedTextView.alpha = alpha
        passingTimeTextView.alpha = alpha

        // Runs after both branches, so the passing time is shown even when the status text
        // replaces leg time and speed.
        passingTimeTextView.text = passingTimeText

        // split name
        // use display distance as first fallback
        splitNameTextView.text = split.Name
                ?: RunDataFormatter.getFormattedDistanceInKmOrMile(split.DistanceFromStartInM, true, Constants.ONE_DECIBELS_FORMAT)

        return rootLayout
    }

}
