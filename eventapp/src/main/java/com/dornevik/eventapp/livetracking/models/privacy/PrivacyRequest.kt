/*
 * Mutable holder pairing a nullable Pin with an optional privacy level.
 */
package com.dornevik.eventapp.livetracking.models.privacy

data class PrivacyRequest(var Pin: String?,
                          var privacyLevel: PrivacyLevel? = null)
