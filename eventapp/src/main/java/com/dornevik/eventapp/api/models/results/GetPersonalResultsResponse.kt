/*
 * Holds personal results that Gson reads from the Results key, or empty when absent.
 */
package com.dornevik.eventapp.api.models.results

import com.google.gson.annotations.SerializedName

data class GetPersonalResultsResponse(
    @SerializedName("Results") var results: List<ParticipantResult> = emptyList()
) : Any()
