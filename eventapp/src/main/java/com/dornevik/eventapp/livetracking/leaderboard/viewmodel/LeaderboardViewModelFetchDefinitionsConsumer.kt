/*
 * Handles a successful leaderboard-definitions response by hiding the progress indicator and
 * publishing the definitions on the view model. It then either loads the first definition's
 * leaderboard or sets an error message, chosen by whether live tracking is available now.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.LiveTrackingManager
import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardListResponse

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class LeaderboardViewModelFetchDefinitionsConsumer(val viewModel: LeaderboardViewModel) : Consumer<GetLeaderboardListResponse> {
    override fun accept(response: GetLeaderboardListResponse) {
        viewModel.showProgressIndicator.set(false)
        viewModel.availableDefinitions.set(response.Definitions)

        // A null or empty list skips the leaderboard fetch, and errors from that fetch are only
        // logged.
        if (response.Definitions!= null && !response.Definitions.isEmpty()) {
            viewModel.getLeaderboard(response.Definitions[0].id)
                    .subscribe(LeaderboardViewModelFetchLeaderboardConsumer(this),
                            Consumer<Throwable> { error -> Timber.e(error) })
        } else {
            val eventApp = EventApp.getApp()
            val liveTrackingManager: LiveTrackingManager = eventApp.liveTrackingManager
            // If tracking is available but there are no definitions, there are no positions yet.
            // Otherwise the race has not started.
            if (liveTrackingManager.isLiveTrackingAvailableNow) {
                viewModel.errorString.set(viewModel.context.resources.getString((R.string.event_timing_leaderboard_no_positions_available)))
            } else {
                viewModel.errorString.set(viewModel.context.resources.getString((R.string.event_timing_leaderboard_race_not_started_yet)))
            }
        }
    }
}
