package com.dornevik.eventapp.api.models

import android.content.Context
import com.dornevik.eventapp.R

data class BibConnectModel(
        var IsOk: Boolean = false,
        var ExternalId: String? = null,
        var Message: String? = null,
        var RaceId: Int = 0,
    private val Status: Int? = null,
        var WaveId: String? = null) {

    fun getStatusString(context: Context, includeBib: Boolean) : String {
        return when (Status) {
            null -> ""
            1 -> context.getString(R.string.onboarding_bibconnect_status_invalid_user)
            2 -> context.getString(R.string.onboarding_bibconnect_status_invalid_event)
            3 -> {
                if (includeBib) context.getString(R.string.onboarding_bibconnect_status_missing_bib_or_name)
                else context.getString(R.string.onboarding_bibconnect_status_missing_name)
            }
            4 -> context.getString(R.string.onboarding_bibconnect_status_missing_birthdate)
            5 -> {
                if (includeBib) context.getString(R.string.onboarding_bibconnect_status_no_match_with_bib)
                else context.getString(R.string.onboarding_bibconnect_status_no_match)
            }
            6 -> context.getString(R.string.onboarding_bibconnect_status_multiple_matches)
            7 -> context.getString(R.string.onboarding_bibconnect_status_bib_already_claim)

            else -> ""
        }
    }
}
