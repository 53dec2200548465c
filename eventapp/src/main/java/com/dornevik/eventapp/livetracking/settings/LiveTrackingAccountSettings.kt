/*
 * Decides, from the event's configured account mode and the current user state, whether to show an
 * account dialog before live tracking or the leaderboard, and whether a bib claim may start. Two
 * stored flags record that a guest was already asked. The dialog checks read these flags only in
 * Default mode, so callers must set them through the setters after asking, or the guest is asked
 * again. Each check reads the configuration and a new UserSettings at call time, so results follow
 * login changes at once.
 */
package com.dornevik.eventapp.livetracking.settings

import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.AccountMode
import com.dornevik.eventapp.settings.Prefs
import com.dornevik.eventapp.settings.UserSettings

const val LIVETRACKING_ASKED_LOGIN = "askedForLiveTrackingLogin"
const val LEADERBOARD_ASKED_LOGIN = "askedForLeaderboardLogin"

object LiveTrackingAccountSettings {

    /**
     * Defaults to false when nothing is stored, so a new install counts as not yet asked.
     */
    private val liveTrackingAsked: Boolean
        get() = Prefs.getBoolean(LIVETRACKING_ASKED_LOGIN, false)

    fun setLiveTrackingAsked(value: Boolean) {
        Prefs.putBoolean(LIVETRACKING_ASKED_LOGIN, value)
    }

    private val leaderboardAsked: Boolean
        get() = Prefs.getBoolean(LEADERBOARD_ASKED_LOGIN, false)

    fun setLeaderboardAsked(value: Boolean) {
        Prefs.putBoolean(LEADERBOARD_ASKED_LOGIN, value)
    }

    fun shouldShowAccountDialogLiveTracking(): Boolean {
        when (ConfigManager.getEventConfigurationModel().configuration.featureAccountMode) {
            AccountMode.Accountless -> {
                return false
            }
            AccountMode.Required -> {
                // A guest session also gets the dialog here, even when isLoggedIn is true.
                return !UserSettings().isLoggedIn || UserSettings().isGuestUser
            }
            AccountMode.Default -> {
                return if (UserSettings().isGuestUser && !liveTrackingAsked) {
                    true
                } else {
                    false
                }
            }
            else -> {
                return true
            }
        }
    }

    fun shouldShowAccountDialogLeaderboard(): Boolean {
        when (ConfigManager.getEventConfigurationModel().configuration.featureAccountMode) {
            AccountMode.Accountless -> {
                return false
            }
            AccountMode.Required -> {
                return true
            }
            AccountMode.Default -> {
                return if (UserSettings().isGuestUser && !leaderboardAsked) {
                    true
                } else {
                    false
                }
            }
            null -> {
                return true
            }
        }
    }

    fun canStartBibClaim(): Boolean {
        return when (ConfigManager.getEventConfigurationModel().configuration.featureAccountMode) {
            AccountMode.Accountless -> true
            AccountMode.Required -> {
                UserSettings().isLoggedIn
            }
            AccountMode.Default -> {
                // Unlike Required, which checks only isLoggedIn, Default also rejects guests.
                return UserSettings().isLoggedIn && !UserSettings().isGuestUser
            }
            null -> true
        }
    }

}
