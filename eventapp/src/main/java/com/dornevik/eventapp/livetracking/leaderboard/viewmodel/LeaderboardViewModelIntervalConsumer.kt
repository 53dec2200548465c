/*
 * Runs on each LeaderboardDefinition emission and refreshes whichever list is on screen. While
 * showingDetailedPositions is true it refreshes the team's detailed list; otherwise it refreshes
 * the leaderboard for the definition's id. Results are observed on the Android main thread and
 * routed to the interval consumers.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

internal class LeaderboardViewModelIntervalConsumer(val viewModel: LeaderboardViewModel) : Consumer<LeaderboardDefinition> {
    override fun accept(definition: LeaderboardDefinition) {
        if (viewModel.showingDetailedPositions.get()) {
            // Uses the stored last-visited timeline, not the incoming definition.
            viewModel.getDetailedList(viewModel.detailedViewLastVisitedTimeLine)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LeaderboardViewModelIntervalDetailsConsumer(this),
                            LeaderboardViewModelIntervalDetailsErrorConsumer(this))
        } else {
            viewModel.getLeaderboard(definition.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LeaderboardViewModelIntervalLeaderboardConsumer(this),
                            LeaderboardViewModelIntervalLeaderboardErrorConsumer(this))
        }
    }
}
