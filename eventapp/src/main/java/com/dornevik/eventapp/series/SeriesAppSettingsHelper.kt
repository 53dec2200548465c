/*
 * Keeps two preference values: a JSON list of VisitedEvents, each pairing an event id with its
 * last visit time, and the current multi-event id. setCurrentMultiEventId records a visit first
 * and then stores the id. getCurrentEventId reads the id back and returns 0 if none was stored.
 */
package com.dornevik.eventapp.series

import android.content.Context
import android.preference.PreferenceManager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dornevik.eventapp.api.ISODateSerializer
import com.dornevik.eventapp.settings.Prefs
import java.util.Date

object SeriesAppSettingsHelper {

    private val VISITED_EVENTS = "visitedEvents"
    private val SETTINGS_MultiEventId = "multiEventId"

    fun getVisitedEvents(context: Context): MutableList<VisitedEvents> {
        val json = PreferenceManager.getDefaultSharedPreferences(context).getString(VISITED_EVENTS, "")
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, ISODateSerializer()).create()
        val itemType = object : TypeToken<MutableList<VisitedEvents>>() {}.type
        // A null parse result is replaced by an empty mutable list, so callers can always add to
        // the result.
        return gson.fromJson(json, itemType) ?: mutableListOf()
    }

    private fun addVisitedEventIdToSettings(context: Context?, eventId: Int) {
        if (context == null) return

        val visitedEvents = getVisitedEvents(context)

        // If an entry already exists for this id, only its visited time is refreshed, so no
        // duplicate is appended. Otherwise a new entry with the current time is added.
        if (visitedEvents.any { it.eventId == eventId }) {
            visitedEvents.firstOrNull { it.eventId == eventId }?.visited = Date()
        } else {
            visitedEvents.add(VisitedEvents(eventId, Date()))
        }

        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, ISODateSerializer()).create()
        val json = gson.toJson(visitedEvents)
        Prefs.putString(VISITED_EVENTS, json)
    }

    fun setCurrentMultiEventId(context: Context, eventId: Int) {
        addVisitedEventIdToSettings(context, eventId)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SETTINGS_MultiEventId, eventId).commit()
    }

    fun getCurrentEventId(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SETTINGS_MultiEventId, 0)
    }
}
