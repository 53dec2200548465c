package com.dornevik.eventapp.api.models.selfie

data class EventMediaModel(
    val Items: List<EventMediaSummary>? = null
)
