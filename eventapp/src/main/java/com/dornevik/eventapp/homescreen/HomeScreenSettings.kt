/*
 * Stores the seen-notification count under a key suffixed with the current event id, so each event
 * keeps its own count. For example, event id 12 uses the key homeNotificationsCount12.
 */
package com.dornevik.eventapp.homescreen

import android.content.Context
import android.preference.PreferenceManager
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.settings.Prefs

/**
 * Home screen state kept per event: how many notifications the user has seen.
 */
object HomeScreenSettings {

    private const val NOTIFICATIONS_COUNT = "homeNotificationsCount"

    fun getNotificationsCount(): Int = Prefs.getInt(NOTIFICATIONS_COUNT + EventApp.getApp().eventId, 0)

    fun setNotificationsCount(context: Context?, count: Int) {
        // A null context skips the write silently.
        if (context == null) return

        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(NOTIFICATIONS_COUNT + EventApp.getApp().eventId, count).apply()
    }
}
