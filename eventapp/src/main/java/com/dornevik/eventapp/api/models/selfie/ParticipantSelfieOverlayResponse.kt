/*
 * Carries a participant's selfie overlay as Gson reads it, with "CreatDateUtc" parsed straight
 * into a Date. Unlike the media summary, it is not Serializable.
 */
package com.dornevik.eventapp.api.models.selfie

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ParticipantSelfieOverlayResponse(
    @SerializedName("Title") var title: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("LinkUrl") var linkUrl: String? = null,
    @SerializedName("CreatDateUtc") var creatDateUtc: Date? = null,
    @SerializedName("ExternalId") var externalId: String? = null
)
