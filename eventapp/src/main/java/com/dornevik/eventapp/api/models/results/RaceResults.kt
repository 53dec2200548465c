package com.dornevik.eventapp.api.models.results

import androidx.annotation.Keep

@Keep
data class RaceResults(
    var RaceId: Int = 0,
    var TotalResults: Int = 0,
    var Name: String? = null,
    var Results: List<ParticipantResult>? = null,
    var ResultsUrl: String? = null
)
