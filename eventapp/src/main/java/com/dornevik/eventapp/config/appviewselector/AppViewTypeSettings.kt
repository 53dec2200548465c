/*
 * Keeps one AppViewSettingsModel per event id in a JSON list under a single preference key. Each
 * read parses the whole list and picks the entry for the event. Saving replaces the current
 * event's entry and marks it as asked. It also flags the home screen for a refresh and updates the
 * analytics property and the push registration.
 */
package com.dornevik.eventapp.config.appviewselector

import android.content.Context
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.config.models.AppViewSettingsModel
import com.dornevik.eventapp.config.models.EventTileViewType
import com.dornevik.eventapp.notifications.NotificationWrapper
import com.dornevik.eventapp.settings.Prefs

/**
 * The role (spectator / participant / volunteer) the user picked per event, stored as json in the preferences.
 */
object AppViewTypeSettings {

    private const val APP_VIEW_SETTINGS = "appViewSettings"

    /**
     * Set when the role changed, so the home screen reloads its tiles.
     */
    var shouldRefreshHomeScreen = false

    /**
     * Falls back to Spectator when the current event has no stored choice.
     */
    val eventTileViewType: EventTileViewType
        get() = getEventTileViewTypeForEvent(EventApp.getApp().eventId) ?: EventTileViewType.Spectator

    /**
     * Stays false until saveEventTileViewType stores an entry for the current event, the only
     * place the flag is set to true.
     */
    val hasAskedForTileViewType: Boolean
        get() = getSettings().firstOrNull { it.eventId == EventApp.getApp().eventId }?.haveAskedForViewType ?: false

    fun getEventTileViewTypeForEvent(eventId: Int): EventTileViewType? =
        getSettings().firstOrNull { it.eventId == eventId }?.eventTileViewType

    fun saveEventTileViewType(context: Context, eventTileViewType: EventTileViewType) {
        val eventId = EventApp.getApp().eventId
        // Filtering first keeps at most one entry per event, and the new entry goes at the end:
        // saving for event 1 turns [1, 2] into [2, 1].
        val settings = getSettings().filter { it.eventId != eventId } + AppViewSettingsModel(eventId, eventTileViewType, true)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(APP_VIEW_SETTINGS, Gson().toJson(settings)).apply()
        shouldRefreshHomeScreen = true

        AnalyticsWrapper.setUserProperty("role", eventTileViewType.toNotificationOrAnalyticsString())
        // Push tags carry the role, so register again
        NotificationWrapper.getInstance().setupNotifications(true)
    }

    private fun getSettings(): List<AppViewSettingsModel> {
        val json = Prefs.getString(APP_VIEW_SETTINGS, "")
        val itemType = object : TypeToken<List<AppViewSettingsModel>>() {}.type
        // An empty stored string makes Gson return null, which becomes an empty list.
        return Gson().fromJson<List<AppViewSettingsModel>>(json, itemType) ?: listOf()
    }
}
