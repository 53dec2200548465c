/*
 * Renders leaderboard positions into a single row layout, drawing items of VIEWTYPE_SECTION as
 * headers. The owning screen feeds it through the setters, and every setter except
 * setClickListener triggers a full rebind. The display mode, the current timeline name and the
 * detailed flag together decide the description line under each name.
 */
package com.dornevik.eventapp.livetracking.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.leaderboard.models.Leaderboard
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardPosition
import com.dornevik.eventapp.workout.tracking.RunDataFormatter

/** The ranked positions of a leaderboard (participants, or teams with their display string); section items show a timeline name. */
class LeaderboardAdapter : RecyclerView.Adapter<LeaderboardAdapter.ViewHolder>() {

    /**
     * Receives the holder's adapter position at tap time and the bound item. RecyclerView reports
     * that position as NO_POSITION (-1) if the row was removed in the meantime.
     */
    interface leaderboardClickListener {
        fun onItemClick(i: Int, position: LeaderboardPosition?)
    }

    /**
     * Replaced whole by setPositions. It starts empty, so nothing is shown before the first call.
     */
    private var positions: List<LeaderboardPosition> = ArrayList()
    private var displayMode: Int = Leaderboard.LeaderboardMode.Simplified.value
    /**
     * The timeline currently shown. A grouped row whose last timeline equals it gets no timeline
     * description.
     */
    private var timeLineName: String? = null
    private var showingDetailedPositions: Boolean = false
    private var clickListener: leaderboardClickListener? = null

    fun setPositions(positions: List<LeaderboardPosition>) {
        this.positions = positions
        notifyDataSetChanged()
    }

    fun setDisplayMode(displayMode: Int) {
        this.displayMode = displayMode
        notifyDataSetChanged()
    }

    fun setTimeLineName(name: String?) {
        this.timeLineName = name
        notifyDataSetChanged()
    }

    fun setClickListener(listener: leaderboardClickListener?) {
        this.clickListener = listener
    }

    fun setShowingDetailedPositions(showing: Boolean?) {
        this.showingDetailedPositions = showing ?: false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = positions.size

    /**
     * The view type only selects the binding branch; onCreateViewHolder inflates the same layout
     * for every type.
     */
    override fun getItemViewType(position: Int): Int = positions[position].getItemType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.leaderboard_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, index: Int) {
        val position = positions[index]

        // Section rows blank the rank and time, hide the description and drop the click listener,
        // because a recycled holder may still carry values from a position row.
        if (position.getItemType() == LeaderboardPosition.VIEWTYPE_SECTION) {
            holder.position?.text = ""
            holder.name?.text = position.lastTimelineName ?: position.displayString
            holder.description?.visibility = View.GONE
            holder.time?.text = ""
            holder.itemView.setOnClickListener(null)
            return
        }

        holder.position?.text = position.rank.toString()
        holder.name?.text = position.registration?.displayName ?: position.displayString

        // Example: in GroupedPerTimeline mode, not detailed, with lastTimelineName 10K and
        // timeLineName Finish, the description is 10K. If both were Finish, it falls through to
        // the bib_short text plus the bib tag. With no bib tag, the description is hidden.
        val description = when {
            // grouped leaderboards say at which timeline a position was last seen
            displayMode == Leaderboard.LeaderboardMode.GroupedPerTimeline.value && !showingDetailedPositions
                    && !position.lastTimelineName.isNullOrEmpty() && position.lastTimelineName != timeLineName -> position.lastTimelineName
            position.registration?.bibtag != null -> holder.itemView.context.getString(R.string.bib_short) + " " + position.registration?.bibtag
            else -> null
        }
        holder.description?.text = description
        holder.description?.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Positions not yet passed, or without a time, show an empty time cell.
        holder.time?.text = if (position.notYetPassed || position.timeInS == null) "" else RunDataFormatter.secondesToDisplay(position.timeInS, false)

        // adapterPosition is read when the row is tapped, not taken from the bound index, so it
        // stays correct after items move without a rebind.
        holder.itemView.setOnClickListener { clickListener?.onItemClick(holder.adapterPosition, position) }
    }

    /**
     * The lookups are nullable, so a layout lacking one of these ids leaves that field null and
     * its binding is skipped.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val position: TextView? = view.findViewById(R.id.leaderboard_list_position)
        val name: TextView? = view.findViewById(R.id.leaderboard_list_name)
        val description: TextView? = view.findViewById(R.id.leaderboard_list_description)
        val time: TextView? = view.findViewById(R.id.leaderboard_list_time)
    }
}
