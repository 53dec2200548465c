/*
 * Re-runs the live tracking participant search once the network comes back. The receiver is bound
 * to one overview fragment at construction. On each broadcast it stops the fragment's connectivity
 * listening, re-checks the network with the fragment's own context and repeats the search using
 * the query in the fragment's search view. If the network is still down, it shows the no-internet
 * message and starts listening again.
 */
package com.dornevik.eventapp.livetracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.CacheManager;
import com.dornevik.eventapp.livetracking.overview.LiveTrackingOverviewFragment;
import com.dornevik.eventapp.livetracking.util.LiveTrackingSearchUtil;
import com.dornevik.eventapp.util.StringUtil;

import timber.log.Timber;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private final LiveTrackingOverviewFragment fragment;

    public NetworkChangeReceiver(LiveTrackingOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A false result here skips everything and falls through to the log line at the end.
        boolean networkAvailable = CacheManager.isNetworkAvailable(context);
        if (networkAvailable) {
            // Unregisters before any other step, so a connected broadcast is handled at most once
            // until listening is restarted.
            fragment.stopListenConnectivityChange();
            if (fragment.getMSearchView() != null) {
                // A fragment no longer attached has no context or resources for the calls below,
                // so it bails out.
                if (!fragment.isAdded()) {
                    return;
                }
                // Rechecked with the fragment's context; failing here re-arms the listener so the
                // next change is caught.
                if (!CacheManager.isNetworkAvailable(fragment.getContext())) {
                    fragment.showNoResults(fragment.getString(R.string.dialog_no_internet_connection));
                    fragment.startListenConnectivityChange();
                    return;
                }
                // An empty query means there is nothing to search for, so no request is made.
                if (StringUtil.isNullOrEmpty(fragment.getMSearchView().getQuery().toString())) {
                    return;
                }

                LiveTrackingSearchUtil.findParticipants(fragment.getMSearchView().getQuery().toString(), false);
                return;
            }
        }
        // Reached only when the network is unavailable or the search view is null.
        Timber.e("network change connected = " + networkAvailable);

    }
}
