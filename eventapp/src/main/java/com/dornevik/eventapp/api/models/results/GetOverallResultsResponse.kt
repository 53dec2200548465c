/*
 * Carries an event's overall results, which Gson fills from the capitalized JSON keys below.
 */
package com.dornevik.eventapp.api.models.results

import com.google.gson.annotations.SerializedName

data class GetOverallResultsResponse(
    @SerializedName("EventId") var eventId: Int = 0,
    @SerializedName("ResultsUrl") var resultsUrl: String? = null,
    @SerializedName("RaceResults") var raceResults: List<RaceResults>? = null
) : Any()
