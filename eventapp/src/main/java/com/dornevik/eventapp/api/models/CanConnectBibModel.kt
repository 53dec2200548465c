/*
 * Carries the flags, mapped by Gson, that report whether bibs are available and which social
 * shares are enabled, with each flag's Kotlin default set to false.
 */
package com.dornevik.eventapp.api.models

import com.google.gson.annotations.SerializedName

data class CanConnectBibModel(
        @SerializedName("IsOk") var isOk: Boolean = false,
        @SerializedName("AreBibsAvailable") var areBibsAvailable: Boolean = false,
        @SerializedName("SocialSharesEnabled") var socialSharesEnabled: Boolean = false,
        @SerializedName("FacebookShareEnabled") var facebookShareEnabled: Boolean = false,
        @SerializedName("TwitterShareEnabled") var twitterShareEnabled: Boolean = false

)
