/*
 * Holds a bib-connect response whose fields Gson maps from capitalized JSON keys, and turns its
 * numeric status into a localized message. The status code is private, so callers read it only as
 * text through getStatusString, which needs a Context to resolve the string resources.
 */
package com.dornevik.eventapp.api.models

import com.google.gson.annotations.SerializedName
import android.content.Context
import com.dornevik.eventapp.R

data class BibConnectModel(
        @SerializedName("IsOk") var isOk: Boolean = false,
        @SerializedName("ExternalId") var externalId: String? = null,
        @SerializedName("Message") var message: String? = null,
        @SerializedName("RaceId") var raceId: Int = 0,
    @SerializedName("Status") private val status: Int? = null,
        @SerializedName("WaveId") var waveId: String? = null) {

    /**
     * A null status or any code outside 1 to 7 yields an empty string, so the text alone cannot
     * tell a missing status from an unknown one.
     */
    fun getStatusString(context: Context, includeBib: Boolean) : String {
        return when (status) {
            null -> ""
            1 -> context.getString(R.string.onboarding_bibconnect_status_invalid_user)
            2 -> context.getString(R.string.onboarding_bibconnect_status_invalid_event)
            3 -> {
                if (includeBib) context.getString(R.string.onboarding_bibconnect_status_missing_bib_or_name)
                else context.getString(R.string.onboarding_bibconnect_status_missing_name)
            }
            4 -> context.getString(R.string.onboarding_bibconnect_status_missing_birthdate)
            // For example, status 5 with includeBib true gives the no-match-with-bib text, and
            // with false it gives the plain no-match text.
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
