package com.dornevik.eventapp.api.models

data class EventMediaModel(
    val Items: List<EventMediaItem>? = null
)
