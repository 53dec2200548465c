/*
 * Persists registration PINs as one JSON list of SaveableRegistration stored under a single key in
 * the live tracking preferences. Every read parses the whole list and every save rewrites it.
 * savePinForRegistration does a read-modify-write that updates the entry matched by
 * equalsRegistration or appends a new one. hasPin and getPin look entries up by external id alone.
 */
package com.dornevik.eventapp.livetracking.privacy

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings
import com.dornevik.eventapp.livetracking.settings.SaveableRegistration

object PrivacySettings {

    private const val REGISTRATIONS_WITH_PIN = "RegistrationsWithPin"

    /**
     * Gson returns null for the empty default string, so a missing key yields a new empty
     * ArrayList; the list is mutable so callers can append and save it back.
     */
    fun getRegistrationsWithPin(context: Context): MutableList<SaveableRegistration> {
        val saveableRegistrationsStr = LiveTrackingSettings.getPreferences(context).getString(REGISTRATIONS_WITH_PIN, "")
        val type = object : TypeToken<List<SaveableRegistration>>() {}.type
        val saveableRegistrations = Gson().fromJson<MutableList<SaveableRegistration>>(saveableRegistrationsStr, type)
        return saveableRegistrations ?: ArrayList()
    }

    fun savePinForRegistration(context: Context?, registration: Registration, pin: String) {
        // Without a context nothing is read or saved.
        if (context == null) return
        val saveableRegistrations = getRegistrationsWithPin(context)
        val newRegistration = SaveableRegistration(registration.eventId, registration.externalId, pin)
        var isNewRegistration = true
        // Example: stored [A with pin 1111]; saving A with 2222 updates that entry in place and
        // the size stays 1, while saving B appends it for a size of 2.
        for (sRegistration in saveableRegistrations) {
            if (sRegistration.equalsRegistration(newRegistration)) {
                sRegistration.pin = pin
                isNewRegistration = false
                break
            }
        }

        if (isNewRegistration) {
            saveableRegistrations.add(newRegistration)
        }

        // The whole list is written back, replacing the previous JSON.
        saveSaveableRegistrations(context, saveableRegistrations)
    }

    /**
     * Matches on external id only, so an entry saved under another event with the same external id
     * also counts.
     */
    fun hasPin(context: Context, externalId: String): Boolean {
        return getRegistrationsWithPin(context).any { it.externalId == externalId && it.pin != null }
    }

    fun getPin(context: Context, externalId: String): String? {
        return getRegistrationsWithPin(context).firstOrNull { it.externalId == externalId && it.pin != null && it.pin != null }?.pin
    }

    private fun saveSaveableRegistrations(context: Context, saveableRegistrations: List<SaveableRegistration>) {
        // commit() writes synchronously and returns only once the value is persisted.
        LiveTrackingSettings.getPreferences(context).edit().putString(REGISTRATIONS_WITH_PIN, Gson().toJson(saveableRegistrations)).commit()
    }
}
