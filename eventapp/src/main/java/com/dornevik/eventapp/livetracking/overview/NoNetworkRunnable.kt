/*
 * Shows the no-network string as the overview fragment's no-results message once the search error
 * handler runs it.
 */
package com.dornevik.eventapp.livetracking.overview

import com.dornevik.eventapp.R

internal class NoNetworkRunnable(private val outer: LiveTrackingOverviewFragmentSearchParticipantsObservableClosure) : Runnable {
    override fun run() {
        outer.fragment.showNoResults(outer.fragment.getString(R.string.event_timing_live_tracking_no_network))
    }
}
