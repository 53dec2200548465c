/*
 * Holds one race's results parsed from JSON by Gson, mapping capitalised keys to Kotlin
 * properties.
 */
package com.dornevik.eventapp.api.models.results

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing fields Gson reads by reflection; missing keys keep zero
 * or null defaults.
 */
@Keep
data class RaceResults(
    @SerializedName("RaceId") var raceId: Int = 0,
    @SerializedName("TotalResults") var totalResults: Int = 0,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Results") var results: List<ParticipantResult>? = null,
    @SerializedName("ResultsUrl") var resultsUrl: String? = null
)
