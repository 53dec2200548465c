/*
 * Gson wrapper: the JSON "Items" array becomes a list of EventMediaSummary.
 */
package com.dornevik.eventapp.api.models.selfie

import com.google.gson.annotations.SerializedName

data class EventMediaModel(
    @SerializedName("Items") val items: List<EventMediaSummary>? = null
)
