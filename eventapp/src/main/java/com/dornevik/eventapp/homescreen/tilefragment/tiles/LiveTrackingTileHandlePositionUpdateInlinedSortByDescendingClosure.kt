/*
 * Sorts LiveRacePosition entries by distanceFromStartInM in descending order by swapping the
 * compareValues arguments, so null distances sort last.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import kotlin.comparisons.compareValues

class LiveTrackingTileHandlePositionUpdateInlinedSortByDescendingClosure<T> : Comparator<T> {
    //Sorts by most distance first
    override fun compare(o: T, o1: T): Int {
        return compareValues((o1 as LiveRacePosition).position.distanceFromStartInM, (o as LiveRacePosition).position.distanceFromStartInM)
    }
}
