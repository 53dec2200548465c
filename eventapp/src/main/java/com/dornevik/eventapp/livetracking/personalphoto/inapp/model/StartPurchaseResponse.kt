/*
 * Holds four read-only fields fixed at construction; the flag defaults to false and the others to
 * null.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp.model

data class StartPurchaseResponse(

    val verificationPayload: String? = null,
    val isOk: Boolean = false,
    val status: ResponseStatus? = null,
    val message: String? = null
)
