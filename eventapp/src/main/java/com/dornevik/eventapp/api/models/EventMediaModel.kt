/*
 * Gson response: the JSON "Items" array becomes items, which stay null when it is absent.
 */
package com.dornevik.eventapp.api.models

import com.google.gson.annotations.SerializedName

data class EventMediaModel(
    @SerializedName("Items") val items: List<EventMediaItem>? = null
)
