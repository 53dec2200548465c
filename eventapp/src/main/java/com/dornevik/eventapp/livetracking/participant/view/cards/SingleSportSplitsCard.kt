/*
 * A card that lists the splits of one sport as rows, built either from live tracking data or from
 * final results. Callers push data through the setters. setResultSplits always rebuilds from
 * results, while setLiveRacePosition rebuilds only while no results are held, so results win once
 * they arrive. Each rebuild clears the container, then adds a header, and after it a row and a
 * separator for each split; the live list also ends with a disclaimer footer. The sport type set
 * by setSportType triggers no redraw, so it should be set before the data, while live rows look up
 * their sport from the race model through a callback.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.results.SplitResult
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.livetracking.models.SplitSummary
import com.dornevik.eventapp.livetracking.models.SportType
import com.dornevik.eventapp.livetracking.settings.Constants
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper
import com.dornevik.eventapp.settings.BaseAppSettings
import com.dornevik.eventapp.util.DateUtil
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.converters.DpConverter
import com.dornevik.eventapp.workout.tracking.RunDataFormatter

/**
 * The constructors inflate the splits layout into this card. Every later rebuild fills the
 * singleSportSplitsCardSplitsContainer LinearLayout inside that layout.
 */
class SingleSportSplitsCard : FrameLayout {

    /**
     * Read only while rows and the header are built, so changing it later has no effect until the
     * next rebuild. Only a CYCLING value matters: it forces speed instead of pace.
     */
    private var mSportType: SportType? = null
    private var liveRacePosition: LiveRacePosition? = null
    /**
     * Once this holds a value, setLiveRacePosition stops redrawing, so live updates can no longer
     * replace the results list.
     */
    private var resultsSplits: List<SplitResult>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The one- and two-argument constructors chain here with a null attrs and a zero defStyleAttr,
     * so each path inflates the layout exactly once.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.timing_card_single_sport_splits, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.timing_card_single_sport_splits, this)
    }

    fun setSportType(sportType: SportType?) {
        mSportType = sportType
    }

    fun setLiveRacePosition(liveRacePosition: LiveRacePosition?) {
        this.liveRacePosition = liveRacePosition
        // The live position is stored even when it is not drawn.
        if (resultsSplits == null)
            loadLiveView()
    }

    /**
     * A null list is stored but loadResultsView then returns early, so the rows already on screen
     * stay.
     */
    fun setResultSplits(resultsSplits: List<SplitResult>?) {
        this.resultsSplits = resultsSplits
        loadResultsView()
    }

    /**
     * The header's columns must match the row layout. The passing-time column is shown for live
     * rows and hidden for result rows, which hide that view themselves.
     */
    private fun addHeaderView(splitHolder: LinearLayout, showChipTimingTimeColumn: Boolean, liveRacePosition: LiveRacePosition?) {
        val inflater = LayoutInflater.from(context)
        val header = inflater.inflate(R.layout.live_tracking_detail_list_header, null)
        header.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.list_item_height))

        header.findViewById<View>(R.id.live_tracking_detail_list_header_passing_time).visibility = if (showChipTimingTimeColumn) View.VISIBLE else View.GONE

        // Cycling always shows speed. Any other or unset sport shows pace only when the app
        // setting asks for it.
        val speedOrPace = if (mSportType == SportType.CYCLING || !BaseAppSettings.get().showSnelheidInPace())
            resources.getString(R.string.speed)
        else
            resources.getString(R.string.pace)

        header.findViewById<TextView>(R.id.live_tracking_detail_list_header_speed_or_pace).text = speedOrPace

        splitHolder.addView(header)

        splitHolder.addView(getSeperator())
    }

    private fun loadLiveView() {
        // Returning before removeAllViews means a position without splits leaves the previous rows
        // on screen.
        if (liveRacePosition?.splits == null) return

        (findViewById(R.id.singleSportSplitsCardSplitsContainer) as LinearLayout).removeAllViews()

        addHeaderView(findViewById(R.id.singleSportSplitsCardSplitsContainer) as LinearLayout, true, liveRacePosition)

        // The row at index i and i itself are passed on, because getLiveListItem treats index 0
        // and the last index as special cases.
        for (i in liveRacePosition?.splits?.indices!!) {
            val split = liveRacePosition!!.splits[i]
            (findViewById(R.id.singleSportSplitsCardSplitsContainer) as LinearLayout).addView(getLiveListItem(split, i, liveRacePosition!!))
            (findViewById(R.id.singleSportSplitsCardSplitsContainer) as LinearLayout).addView(getSeperator())
        }

        val inflater = LayoutInflater.from(context)
        val footer = inflater.inflate(R.layout.live_tracking_list_footer_disclaimer, null)
        (findViewById(R.id.singleSportSplitsCardSplitsContainer) as LinearLayout).addView(footer)
    }

    private fun loadResultsView() {
        if (resultsSplits == null) return

        (findViewById(R.id.singleSportSplitsCardSplitsContainer) as LinearLayout).removeAllViews()

        // false hides the passing-time header column, so the header lines up with result rows,
        // whose passing-time view is GONE.
        addHeaderView(findViewById(R.id.singleSportSplitsCardSplitsContainer) as LinearLayout, false, null)


        for (i in resultsSplits?.indices!!) {
            val split = resultsSplits!![i]
            (findViewById(R.id.singleSportSplitsCardSplitsContainer) as LinearLayout).addView(getResultListItem(split))
            (findViewById(R.id.singleSportSplitsCardSplitsContainer) as LinearLayout).addView(getSeperator())
        }
    }

    private fun getResultListItem(splitResult: SplitResult): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.live_tracking_detail_list_item, null)

        val splitDistance = view.findViewById<TextView>(R.id.live_tracking_detail_split_distance)
        val passingTime = view.findViewById<TextView>(R.id.live_tracking_detail_split_time)
        val nettoTime = view.findViewById<TextView>(R.id.live_tracking_detail_split_netto_time)
        val speed = view.findViewById<TextView>(R.id.live_tracking_detail_speed)


        // Results carry only a distance, a duration and a speed, so this column stays hidden here.
        passingTime.visibility = View.GONE

        splitDistance.text = RunDataFormatter.getFormattedDistanceInKmOrMile(splitResult.distanceInM, true, Constants.ONE_DECIBELS_FORMAT)

        nettoTime.text = RunDataFormatter.secondesToDisplay(splitResult.timeInS, true)

        val formatted = if (mSportType == SportType.CYCLING)
            RunDataFormatter.getFormattedSpeedNoPace(splitResult.speedInKmH, true, false)
        else
            RunDataFormatter.getFormattedSpeed(splitResult.speedInKmH, true, false)

        // A speed of zero or below shows an empty cell instead of a formatted zero.
        speed.text = if (splitResult.speedInKmH > 0) formatted else ""

        return view
    }

    private fun getLiveListItem(splitSummary: SplitSummary, position: Int, liveRacePosition: LiveRacePosition): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.live_tracking_detail_list_item, null)

        val splitDistance = view.findViewById<TextView>(R.id.live_tracking_detail_split_distance)
        val passingTime = view.findViewById<TextView>(R.id.live_tracking_detail_split_time)
        val nettoTime = view.findViewById<TextView>(R.id.live_tracking_detail_split_netto_time)
        val speed = view.findViewById<TextView>(R.id.live_tracking_detail_speed)

        // Label order is the split's name, then its distance. A distance is used when it is above
        // 0, or on the first row so that a start at 0 m still shows. For example, a nameless third
        // split at 0 m gets an empty label.
        if (splitSummary.Name != null) {
            splitDistance.text = splitSummary.Name
        } else if (splitSummary.DistanceFromStartInM > 0 || position == 0) {
            splitDistance.text = RunDataFormatter.getFormattedDistanceInKmOrMile(splitSummary.DistanceFromStartInM, true, Constants.ONE_DECIBELS_FORMAT)
        } else {
            splitDistance.text = ""
        }

        // When a split has not been passed and has a status, the status takes the row. Its weight
        // of 3 lets it fill the space of the hidden time and speed cells.
        if (StringUtil.isNotNullOrEmpty(splitSummary.Status) && !splitSummary.Passed) {
            passingTime.text = splitSummary.Status
            passingTime.setTextColor(resources.getColor(R.color.text_secondary_dark))
            (passingTime.layoutParams as LinearLayout.LayoutParams).weight = 3f
            nettoTime.visibility = View.GONE
            speed.visibility = View.GONE
        } else {

            // Either value marks the split as timed. An estimated clock time is written first in
            // the secondary colour, and it is replaced by the real passing time when one exists.
            if (splitSummary.TimeFromStartInS > 0 || splitSummary.TimeOfPassingInUtc != null) {
                if (splitSummary.EstimatedTimeOfPassingUtc != null) {
                    passingTime.text = DateUtil.getDeviceTimeFormat(context).format(splitSummary.EstimatedTimeOfPassingUtc)
                    passingTime.setTextColor(resources.getColor(R.color.text_secondary_dark))
                }
                nettoTime.text = RunDataFormatter.secondesToDisplay(splitSummary.TimeFromStartInS, true)
                if (splitSummary.TimeOfPassingInUtc != null) {
                    passingTime.text = DateUtil.getDeviceTimeFormat(context).format(splitSummary.TimeOfPassingInUtc)
                }
            } else {
                // For an untimed split, an estimated duration is shown greyed. Failing that, only
                // the last row may show a did-not-finish or might-not-finish label. Other
                // participant states leave both cells as inflated.
                if (splitSummary.EstimatedTimeInS > 0) {
                    nettoTime.text = RunDataFormatter.secondesToDisplay(splitSummary.EstimatedTimeInS, true)
                    nettoTime.setTextColor(resources.getColor(R.color.text_secondary_dark))
                } else if (position == this.liveRacePosition!!.splits.size - 1) {
                    if (this.liveRacePosition!!.position.state == ParticipantSummary.State.DID_NOT_FINISH) {
                        passingTime.text = context.getString(R.string.event_timing_live_tracking_participant_state_did_not_finish)
                        nettoTime.text = ""
                    } else if (this.liveRacePosition!!.position.state == ParticipantSummary.State.MIGHT_NOT_FINISH) {
                        passingTime.text = context.getString(R.string.event_timing_live_tracking_participant_state_might_not_finish)
                        nettoTime.text = ""

                    }

                } else {
                    passingTime.text = ""
                    nettoTime.text = ""
                }

            }

            // This is the last fallback for the clock column: an untimed split with an estimated
            // passing moment shows that moment greyed.
            if (passingTime.text == "" && splitSummary.EstimatedTimeOfPassingUtc != null) {
                passingTime.text = DateUtil.getDeviceTimeFormat(context).format(splitSummary.EstimatedTimeOfPassingUtc)
                passingTime.setTextColor(resources.getColor(R.color.text_secondary_dark))
            }

            //speed
            EventRacesModelHelper.getEventRacesModel(object : EventRacesModelHelper.listener {
                override fun onSuccess(eventRacesModel: EventRacesModel) {
                    val raceNumber = eventRacesModel.getRaceById(liveRacePosition.raceId)
                    // An unknown race falls back to RUNNING, which chooses the pace-capable
                    // formatter. This lookup ignores mSportType.
                    val sportType = raceNumber?.sportType ?: SportType.RUNNING
                    val formatted = if (sportType == SportType.CYCLING)
                        RunDataFormatter.getFormattedSpeedNoPace(splitSummary.Speed, true, false)
                    else
                        RunDataFormatter.getFormattedSpeed(splitSummary.Speed, true, false)
                    speed.text = if (splitSummary.Speed > 0) formatted else ""
                    // Primary colour marks a passed split. Speed for a split not yet passed is
                    // greyed like the other estimates.
                    speed.setTextColor(resources.getColor(if (splitSummary.Passed) R.color.text_primary_dark else R.color.text_secondary_dark))
                }

                override fun onError() {

                }
            })

        }
        // This matches the header height, so rows line up with it, while WRAP_CONTENT still lets
        // long labels grow the row.
        view.minimumHeight = resources.getDimensionPixelSize(R.dimen.list_item_height)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        return view
    }

    /**
     * A new separator is inflated on each call because a single View can have only one parent. It
     * is 1 dp tall with medium margins at both ends.
     */
    private fun getSeperator(): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.shared_separator, null)

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpConverter.dpToPx(1f))
        layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.margin_medium)
        layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.margin_medium)
        view.layoutParams = layoutParams

        return view
    }
}
