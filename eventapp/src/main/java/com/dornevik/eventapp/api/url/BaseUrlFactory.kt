/*
 * Builds API base URLs from the production entries of LooptijdenApiBaseUrl and LiveApiBaseUrl,
 * read through the given context.
 */
package com.dornevik.eventapp.api.url

import android.content.Context
import com.dornevik.eventapp.settings.debug.LiveApiBaseUrl
import com.dornevik.eventapp.settings.debug.LooptijdenApiBaseUrl

object BaseUrlFactory {
    fun getLooptijdenUrl(context: Context): String =
        LooptijdenApiBaseUrl.Production.getUrl(context)

    fun getLiveApiUrl(context: Context): String {
        val baseUrl = LiveApiBaseUrl.Production.getUrl(context)

        // The host is always Production's, but apiPath follows the live server chosen in
        // DebugSettings; the result ends with a slash.
        return "$baseUrl${LiveApiPathBuilder.apiPath}/${LiveApiPathBuilder.apiVersion}/"
    }

}
