/*
 * Describes one media item of an event as Gson reads it, with the creation time kept as a raw
 * string. Serializable lets it be put into an Intent or Bundle.
 */
package com.dornevik.eventapp.api.models.selfie

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventMediaSummary(
    @SerializedName("CreatDateUtc") var creatDateUtc: String? = null,
    @SerializedName("Title") var title: String? = null,
    @SerializedName("LinkUrl") var linkUrl: String? = null,
    @SerializedName("PreviewUrl") var previewUrl: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("ExternalId") var externalId: String? = null,
    @SerializedName("IsDataOverlay") var isDataOverlay: Boolean = false,
) : Serializable
