/*
 * Lets through query events that were submitted or whose text has at least three characters.
 */
package com.dornevik.eventapp.livetracking.overview

import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent

import io.reactivex.functions.Predicate

internal object LiveTrackingOverviewFragmentOnPrepareOptionsMenuClosure : Predicate<SearchViewQueryTextEvent> {
    override fun test(event: SearchViewQueryTextEvent): Boolean {
        // Example: "ab" is dropped unless submitted, and "abc" passes.
        return event.isSubmitted || event.queryText().length >= 3
    }
}
