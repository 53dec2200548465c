/*
 * Handles a failed team detail fetch started by a row tap. It clears the progress indicator, sets
 * the error text from resources, notifies two bound properties and logs the throwable.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.R

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class LeaderboardViewModelDetailsErrorConsumer(private val clickListener: LeaderboardViewModelClickListener) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        clickListener.viewModel.showProgressIndicator.set(false)
        clickListener.viewModel.errorString.set(clickListener.viewModel.context.resources.getString(R.string.event_timing_leaderboards_error_text))
        // data binding field ids
        clickListener.viewModel.notifyPropertyChanged(41)
        clickListener.viewModel.notifyPropertyChanged(95)
        Timber.e(e)
    }
}
