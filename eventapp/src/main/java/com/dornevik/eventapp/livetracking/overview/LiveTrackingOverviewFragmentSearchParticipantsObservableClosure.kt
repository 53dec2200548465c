/*
 * Handles a participant search error by logging it, showing a no-network message on the UI thread
 * while the fragment is attached, then emitting nothing.
 */
package com.dornevik.eventapp.livetracking.overview

import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.livetracking.models.FindParticipantsResponse

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import timber.log.Timber

internal class LiveTrackingOverviewFragmentSearchParticipantsObservableClosure(val fragment: LiveTrackingOverviewFragment) : Function<Throwable, ObservableSource<out FindParticipantsResponse>> {
    override fun apply(throwable: Throwable): ObservableSource<out FindParticipantsResponse> {
        Timber.e(throwable)

        (fragment.activity as BaseActivity?)?.let {
            if (fragment.isAdded) {
                it.runOnUiThread(NoNetworkRunnable(this))
            }
        }

        // The empty source completes without items, so no error goes further down the stream.
        return Observable.empty()
    }
}
