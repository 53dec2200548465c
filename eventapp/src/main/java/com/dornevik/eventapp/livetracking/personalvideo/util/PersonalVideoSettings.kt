/*
 * Stores the mute state for personal video audio in the app's default shared preferences under one
 * fixed key.
 */
package com.dornevik.eventapp.livetracking.personalvideo.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PersonalVideoSettings {
    private const val MUTE_PERSONAL_VIDEO_AUDIO = "MutePersonalVideoAudio"

    private fun getSettings(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun setMuteAudio(context: Context, muteAudio: Boolean) {
        // apply() writes to disk in the background, but getMuteAudio sees the new value at once.
        getSettings(context).edit().putBoolean(MUTE_PERSONAL_VIDEO_AUDIO, muteAudio).apply()
    }

    fun getMuteAudio(context: Context): Boolean {
        // Defaults to false, so audio plays until muting is saved.
        return getSettings(context).getBoolean(MUTE_PERSONAL_VIDEO_AUDIO, false)
    }
}
