/*
 * Reports a failed periodic detail refresh through the view model's showError, then logs the
 * throwable.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class LeaderboardViewModelIntervalDetailsErrorConsumer(private val consumer: LeaderboardViewModelIntervalConsumer) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        consumer.viewModel.showError()
        Timber.e(e)
    }
}
