/*
 * Applies a periodic leaderboard refresh. The response goes to setLeaderboardList first, and only
 * then is the progress indicator hidden.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardResponse

import io.reactivex.functions.Consumer

internal class LeaderboardViewModelIntervalLeaderboardConsumer(val consumer: LeaderboardViewModelIntervalConsumer) : Consumer<GetLeaderboardResponse> {
    override fun accept(response: GetLeaderboardResponse) {
        consumer.viewModel.setLeaderboardList(response)
        consumer.viewModel.showProgressIndicator.set(false)
    }
}
