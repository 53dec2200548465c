package com.dornevik.eventapp.api.models

import java.util.Date

data class EventMediaItem(
    val Title: String? = null,
    val Description: String? = null,
    val LinkUrl: String? = null,
    val PreviewUrl: String? = null,
    val CreatDateUtc: Date? = null,
    val ExternalId: String? = null
)
