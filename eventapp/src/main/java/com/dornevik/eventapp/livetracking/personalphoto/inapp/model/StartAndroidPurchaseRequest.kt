/*
 * Declares a class with no fields or members, so its instances hold no data.
 */
package com.dornevik.eventapp.livetracking.personalphoto.inapp.model

class StartAndroidPurchaseRequest
