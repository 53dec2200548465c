/*
 * Handles a failed periodic leaderboard refresh by logging first and then calling showError; the
 * progress indicator is left as is.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class LeaderboardViewModelIntervalLeaderboardErrorConsumer(private val consumer: LeaderboardViewModelIntervalConsumer) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
        consumer.viewModel.showError()
    }
}
