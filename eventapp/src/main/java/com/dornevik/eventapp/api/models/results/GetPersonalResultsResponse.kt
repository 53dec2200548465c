package com.dornevik.eventapp.api.models.results

data class GetPersonalResultsResponse(
    var Results: List<ParticipantResult> = emptyList()
) : Any()
