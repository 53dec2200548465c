/*
 * Named statuses for numeric server response codes, which Gson reads through each constant's
 * @SerializedName string.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not read value; an unlisted code such as 2 yields null.
 */
enum class ResponseStatus(private val value: Int) {
    @SerializedName("1")
    Success(1),

    @SerializedName("3")
    InvalidCredentials(3),

    @SerializedName("4")
    InvalidProduct(4),

    @SerializedName("5")
    InvalidReceipt(5),

    @SerializedName("6")
    InvalidActivation(6),

    @SerializedName("7")
    InvalidPayload(7)
}
