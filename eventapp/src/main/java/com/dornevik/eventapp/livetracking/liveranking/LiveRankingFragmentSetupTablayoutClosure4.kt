/*
 * Filters tab layout selection events, passing on only those whose tab reports itself as selected.
 */
package com.dornevik.eventapp.livetracking.liveranking

import com.jakewharton.rxbinding2.support.design.widget.TabLayoutSelectionEvent
import io.reactivex.functions.Predicate

internal object LiveRankingFragmentSetupTablayoutClosure4 : Predicate<TabLayoutSelectionEvent> {

    override fun test(event: TabLayoutSelectionEvent) = event.tab().isSelected
}
