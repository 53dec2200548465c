/*
 * Lets a tick through only while the user settings report a logged-in user; the tick value is
 * ignored.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import com.dornevik.eventapp.settings.UserSettings

import io.reactivex.functions.Predicate

internal object LeaderboardViewModelIntervalPredicate : Predicate<Long> {
    @Throws(Exception::class)
    override fun test(aLong: Long): Boolean {
        return UserSettings().isLoggedIn
    }
}
