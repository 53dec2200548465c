/*
 * Orders VisitedEvents newest first because the arguments to compareValues are swapped; entries
 * with a null visited date end up last.
 */
package com.dornevik.eventapp.series

import java.util.Comparator

class SeriesAppActivitySetRecentlyVisitedEventsViewsInlinedSortedByDescendingClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aC = a as VisitedEvents
        val bC = b as VisitedEvents
        return compareValues(bC.visited, aC.visited)
    }
}
