/*
 * Callbacks the leaderboard view model uses to reach its host screen: opening a participant's
 * detail, getting the activity for dialogs, setting the title and back navigation.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.api.models.Registration

interface LeaderboardViewModelListener {
    fun startDetailFragment(registration: Registration)
    fun getLeaderboardActivity(): MainActivity?
    fun onLoginButtonClick()
    fun setTitle(name: String)
    fun setNavigationMode(showBackButton: Boolean)
}
