/*
 * Receives a team's detailed positions after a row tap. It hides the progress indicator, copies
 * totalDistance into currentDistance, stores the positions and then notifies data binding so the
 * bound list redraws.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardDetailsResponse

import io.reactivex.functions.Consumer

internal class LeaderboardViewModelDetailsConsumer(private val clickListener: LeaderboardViewModelClickListener) : Consumer<GetLeaderboardDetailsResponse> {
    override fun accept(response: GetLeaderboardDetailsResponse) {
        clickListener.viewModel.showProgressIndicator.set(false)
        clickListener.viewModel.currentDistance.set(clickListener.viewModel.totalDistance.get())
        clickListener.viewModel.positions = response.positions
        // data binding field id
        clickListener.viewModel.notifyPropertyChanged(69)
    }
}
