package com.dornevik.eventapp.api.models.results

data class GetSearchResultsResponse(
    var EventId: Int = 0,
    var ResultsUrl: String? = null,
    var RaceResults: List<RaceResults>? = null
) : Any()
