/*
 * Keeps event-to-geofence pairs as one JSON array string in the default shared preferences. Both
 * functions read and parse that string the same way, and adding an entry rewrites the whole array.
 */
package com.dornevik.eventapp.geofence.settings

import android.content.Context
import android.preference.PreferenceManager

import com.google.gson.Gson

object GeoFenceSettingsManager {

    private const val GEOFENCE_SETTINGS = "GeoFenceInfo"

    fun getActiveGeoFences(context: Context): List<GeoFenceSettingsModel> {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val listJsonString = sharedPreferences.getString(GEOFENCE_SETTINGS, null)
        // A missing or empty entry gives an empty list rather than reaching Gson.
        val geofences: List<GeoFenceSettingsModel> = if (listJsonString.isNullOrEmpty()) {
            emptyList()
        } else {
            Gson().fromJson(listJsonString, Array<GeoFenceSettingsModel>::class.java).asList()
        }
        return geofences
    }

    fun addActiveGeoFence(context: Context, eventId: Int, geoFenceId: String) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val listJsonString = sharedPreferences.getString(GEOFENCE_SETTINGS, null)
        val geofences: List<GeoFenceSettingsModel> = if (listJsonString.isNullOrEmpty()) {
            emptyList()
        } else {
            Gson().fromJson(listJsonString, Array<GeoFenceSettingsModel>::class.java).asList()
        }

        val newList = geofences.toMutableList()
        // Dropping any entry with the same geofence id keeps ids unique, so re-adding an id
        // replaces its event id and moves it to the end.
        newList.removeAll { it.geoFenceId == geoFenceId }
        newList.add(GeoFenceSettingsModel(eventId, geoFenceId))

        // The whole list is serialised again and replaces the old string; apply() writes to disk
        // asynchronously.
        sharedPreferences.edit().putString(GEOFENCE_SETTINGS, Gson().toJson(newList)).apply()
    }
}
