/*
 * Receives the result of the pin dialog shown for a RequirePin participant. Any entered pin opens
 * that row's detail screen without the pin value being read, and dismissing the dialog does
 * nothing.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardPosition
import com.dornevik.eventapp.livetracking.privacy.PrivacyManager

class LeaderboardViewModelPinListener(val clickListener: LeaderboardViewModelClickListener, val position: LeaderboardPosition) : PrivacyManager.pinListener {
    override fun pinEntered(pin: String) {
        clickListener.viewModel.listener.startDetailFragment(position.registration!!)
    }

    override fun dialogDismissed() {
    }
}
