/*
 * Holds three optional mutable strings, each null until set, compared by value.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp.model

data class CompleteAndroidPurchaseRequest(
    var verificationPayLoad: String? = null,
    var data: String? = null,
    var signature: String? = null
)
