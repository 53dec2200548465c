/*
 * Builds the web addresses for terms and conditions, the event manager site and the privacy
 * policy, choosing language-specific variants from the current locale or a given LCID.
 */
package com.dornevik.eventapp.config

import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.config.locale.LocaleManager
import com.dornevik.eventapp.settings.UserSettings
import java.util.Locale

object UrlHelper {
    val termsAndConditionsUrl: String
        get() {
            // A Japanese locale gets a fixed document. Every other locale gets a portal page
            // carrying the user, device and event ids and the current LCID, which are read anew on
            // each access.
            return if (LocaleManager.getLocale()?.language == Locale.JAPANESE.language) {
                "https://www.vendor-site.example/app/uploads/sites/3/2017/05/conditions-of-use.pdf"
            } else {
                val userGuid = UserSettings().userGuid
                val deviceGuid = UserSettings().deviceGuid
                val eventId = EventApp.getApp().eventId

                "https://results-portal.example/termsandconditions?userGuid=$userGuid&uniqueDeviceId=$deviceGuid&eventId=$eventId&lcid=${LocaleManager.getLCID()}"
            }
        }

    fun getEventManagerWebsite(lcid: String): String {

        // Any LCID other than the two listed falls back to the generic path, so "1033" gives
        // eventmanager/.
        val path = when (lcid) {
            // japanese
            "1041" -> "jp/eventmanager/?noredirect=ja_JP"
            // dutch
            "1043" -> "nl/eventmanager/?noredirect=nl_NL"
            // default
            else -> "eventmanager/"
        }

        return "https://www.vendor-site.example/$path"
    }

    val privacyPolicyUrl: String
        get() = "https://www.vendor-site.example/privacy-eventmanager"
}
