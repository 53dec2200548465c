/*
 * Maps each live-API environment to a base URL read from string resources, and fromInt turns a
 * stored integer back into a constant.
 */
package com.dornevik.eventapp.settings.debug

import android.content.Context

import com.dornevik.eventapp.R

enum class LiveApiBaseUrl(val value: Int) {
    Production(0),
    Staging(1),
    OldUrl(2);

    fun getUrl(context: Context): String {
        return when(value) {
            0 -> context.getString(R.string.api_host_live_azure_test)
            1 -> context.getString(R.string.api_host_live_staging)
            2 -> "${context.getString(R.string.api_host_scheme)}://${context.getString(R.string.api_host_live_sporthive)}"
            else -> "${context.getString(R.string.api_host_scheme)}://${context.getString(R.string.api_host_live_sporthive)}"
        }
    }

    companion object {
        /**
         * first throws NoSuchElementException when no constant has the given value.
         */
        fun fromInt(value: Int) = LiveApiBaseUrl.values().first { it.value == value }
    }
}
