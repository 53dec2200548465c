package com.dornevik.eventapp.settings.debug

import android.content.Context

import com.dornevik.eventapp.R

enum class LooptijdenApiBaseUrl(val value: Int) {
    Production(0), Staging(1);

    fun getUrl(context: Context): String {
        return when(value) {
            0 -> "${context.getString(R.string.api_host_scheme)}://${context.getString(R.string.api_host)}"
            1 -> " https://timing-api-staging.example/"
            else -> "${context.getString(R.string.api_host_scheme)}://${context.getString(R.string.api_host)}"
        }
    }

    companion object {
        /**
         * Throws NoSuchElementException for any value other than 0 or 1.
         */
        fun fromInt(value: Int) = LooptijdenApiBaseUrl.values().first { it.value == value }
    }
}
