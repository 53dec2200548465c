/*
 * Holds the on/off state of each follow channel, read by Gson from capitalized JSON keys. A key
 * missing from the JSON leaves that flag false.
 */
package com.dornevik.eventapp.api.models

import com.google.gson.annotations.SerializedName

data class FollowStatusResponse (
        @SerializedName("FacebookEnabled") val facebookEnabled:Boolean=false,
        @SerializedName("TwitterEnabled") val twitterEnabled:Boolean=false,
        @SerializedName("PushNotificationEnabled") val pushNotificationEnabled:Boolean=false,
        @SerializedName("SmsEnabled") val smsEnabled:Boolean=false,
        @SerializedName("EmailEnabled") val emailEnabled:Boolean=false)
