/*
 * Keeps the user's identity in Prefs under fixed keys and derives login state from it. A non-null
 * GUID means logged in, and a GUID containing "guest" marks a guest. trySetAccountless creates
 * such a guest GUID when the configuration allows it.
 */
package com.dornevik.eventapp.settings

import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.util.app.Installation

import java.util.UUID

import timber.log.Timber

class UserSettings {

    var userNaam: String?
        get() = Prefs.getString(SETTINGS_UserNaam, null)
        set(naam) {
            Prefs.putString(SETTINGS_UserNaam, naam)
        }

    var userGuid: String?
        get() = Prefs.getString(SETTINGS_UserGuid, null)
        set(guid) {
            Prefs.commitString(SETTINGS_UserGuid, guid)
        }

    var userName: String?
        get() = Prefs.getString(SETTINGS_UserName, null)
        set(loginName) {
            Prefs.putString(SETTINGS_UserName, loginName)
        }

    val deviceGuid: String?
        get() = Installation.getUniqueId(EventApp.getApp())

    val isGuestUser: Boolean
        get() = userGuid?.contains("guest") == true

    val isLoggedIn: Boolean
        get() = userGuid != null


    fun trySetAccountless() {
        // Runs only when no GUID exists, so an existing account or guest GUID is never replaced.
        // The generated value contains "guest", so afterwards both isGuestUser and isLoggedIn are
        // true.
        if (ConfigManager.canHaveGuestGuid && userGuid == null) {
            userGuid = String.format("guest-android-%s", UUID.randomUUID().toString())
            Timber.i("Accountless! Created guid %s", userGuid)
        }
    }

}
