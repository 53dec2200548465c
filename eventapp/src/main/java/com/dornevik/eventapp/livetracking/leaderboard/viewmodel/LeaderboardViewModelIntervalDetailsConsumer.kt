/*
 * Applies a periodic refresh of the detailed list: it hides the progress indicator, replaces the
 * positions and notifies binding. Unlike the tap path, it leaves currentDistance unchanged.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardDetailsResponse

import io.reactivex.functions.Consumer

internal class LeaderboardViewModelIntervalDetailsConsumer(val consumer: LeaderboardViewModelIntervalConsumer) : Consumer<GetLeaderboardDetailsResponse> {
    override fun accept(response: GetLeaderboardDetailsResponse) {
        consumer.viewModel.showProgressIndicator.set(false)
        consumer.viewModel.positions = response.positions
        // data binding field id
        consumer.viewModel.notifyPropertyChanged(69)
    }
}
