/*
 * Carries a completion result as mutable fields; both flags default to false and the other fields
 * default to null.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp.model

import java.util.Date

data class CompletePurchaseResponse(

    var isOk: Boolean = false,
    var status: ResponseStatus? = null,
    var message: String? = null,
    var verificationPayload: String? = null,
    var premiumIsValid: Boolean = false,
    var premiumValidTill: Date? = null
)
