/*
 * Passes a fetched leaderboard response to the view model through the definitions consumer it
 * holds, adding no handling of its own.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardResponse

import io.reactivex.functions.Consumer

internal class LeaderboardViewModelFetchLeaderboardConsumer(private val consumer: LeaderboardViewModelFetchDefinitionsConsumer) : Consumer<GetLeaderboardResponse> {
    override fun accept(response: GetLeaderboardResponse) {
        consumer.viewModel.setLeaderboardList(response)
    }
}
