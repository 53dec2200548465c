/*
 * Gson model for one media entry; each JSON key maps through @SerializedName, "CreatDateUtc"
 * becomes a Date, and any missing key leaves its field null.
 */
package com.dornevik.eventapp.api.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class EventMediaItem(
    @SerializedName("Title") val title: String? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("LinkUrl") val linkUrl: String? = null,
    @SerializedName("PreviewUrl") val previewUrl: String? = null,
    @SerializedName("CreatDateUtc") val creatDateUtc: Date? = null,
    @SerializedName("ExternalId") val externalId: String? = null
)
