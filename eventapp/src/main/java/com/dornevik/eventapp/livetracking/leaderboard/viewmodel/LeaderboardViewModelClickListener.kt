/*
 * Handles a tap on a leaderboard row. A row with a registration is a participant: an analytics
 * event is sent, then its privacy level decides between opening the detail screen, asking for a
 * pin, or showing the anonymous dialog. A row without a registration is treated as a team. For a
 * team, the view model's bound fields switch into detailed mode and the team's detailed list is
 * fetched, with results going to the details consumers, which reach the view model through this
 * listener.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import androidx.fragment.app.FragmentActivity

import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.leaderboard.LeaderboardAdapter
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardPosition
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel
import com.dornevik.eventapp.livetracking.privacy.PrivacyManager
import com.dornevik.eventapp.livetracking.privacy.PrivacySettings
import com.dornevik.eventapp.workout.tracking.RunDataFormatter

import timber.log.Timber

class LeaderboardViewModelClickListener(val viewModel: LeaderboardViewModel) : LeaderboardAdapter.leaderboardClickListener {
    override fun onItemClick(i: Int, position: LeaderboardPosition?) {
        Timber.d("Clicked %s on position %s", position?.registration?.displayName, i)
        if (position?.registration != null) {
            AnalyticsWrapper.sendEvent(viewModel.context.getString(R.string.leaderboard_list_participant_click))
            // A null privacy level is treated like Default and opens the detail screen at once.
            if (position.registration?.privacyLevel == null || position.registration?.privacyLevel == PrivacyLevel.Default) {
                viewModel.listener.startDetailFragment(position.registration!!)
            }
            else if (position.registration?.privacyLevel == PrivacyLevel.RequirePin) {
                // A pin already stored for this externalId skips the dialog.
                if (PrivacySettings.hasPin(viewModel.context, position.registration?.externalId!!)) {
                    viewModel.listener.startDetailFragment(position.registration!!)
                } else {
                    // Otherwise the pin dialog is shown, and its listener keeps this row so that
                    // it can open the detail screen later.
                    PrivacyManager.showPinDialog(viewModel.listener.getLeaderboardActivity() as FragmentActivity, position!!.registration!!, LeaderboardViewModelPinListener(this, position), true)
                }
            } else if (position.registration?.privacyLevel ?: null == PrivacyLevel.Hidden) {
                PrivacyManager.showAnonymousDialog(viewModel.listener.getLeaderboardActivity() as FragmentActivity?)
            }
        } else {
            AnalyticsWrapper.sendEvent(viewModel.context.getString(R.string.leaderboard_list_team_click))
            position?.displayString?.let { viewModel.listener.setTitle(it) }
            // The indicator stays on until one of the details consumers clears it.
            viewModel.showProgressIndicator.set(true)
            viewModel.detailedViewTeamName.set(position?.displayString)
            viewModel.detailedViewTeamRank.set(position?.rank.toString())
            viewModel.detailedViewTeamDisplayTime.set(RunDataFormatter.secondesToDisplay(position?.timeInS, false))
            // While this flag is true, the interval consumer refreshes the detailed list instead
            // of the leaderboard.
            viewModel.showingDetailedPositions.set(true)
            viewModel.listener.setNavigationMode(true)
            viewModel.detailedViewDisplayString = position!!.displayString
            viewModel?.let {
                // The team's lastTimelineId selects which detailed list to fetch; no observeOn is
                // applied on this path.
                it.getDetailedList(position.lastTimelineId)
                        .subscribe(LeaderboardViewModelDetailsConsumer(this),
                                LeaderboardViewModelDetailsErrorConsumer(this))
            }
        }
    }
}
