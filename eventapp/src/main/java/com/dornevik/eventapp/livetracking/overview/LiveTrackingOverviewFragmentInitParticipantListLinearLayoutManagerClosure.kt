/*
 * Forces the list's measured height to the fragment adapter's item count times a fixed row height,
 * and reports that it cannot scroll vertically.
 */
package com.dornevik.eventapp.livetracking.overview

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Non-scrolling layout manager that sizes the list to fit all participant rows.
 */
class LiveTrackingOverviewFragmentInitParticipantListLinearLayoutManagerClosure internal constructor(private val fragment: LiveTrackingOverviewFragment,
                                              private val childHeight: Int?,
                                              context: Context,
                                              orientation: Int,
                                              reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * The heightSize passed in is ignored and the width passes through unchanged, so the height
     * never depends on the parent's measure spec.
     */
    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        val listAdapter = fragment.mParticipantListAdapter
        val adapterCount = listAdapter!!.itemCount
        // Example: 5 items with childHeight 120 give a height of 600, and an empty adapter gives
        // 0; a null childHeight or adapter throws here.
        val newHeight = adapterCount * childHeight!!
        super.setMeasuredDimension(widthSize, newHeight)
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
