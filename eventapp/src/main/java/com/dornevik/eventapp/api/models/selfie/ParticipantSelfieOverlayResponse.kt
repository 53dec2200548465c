package com.dornevik.eventapp.api.models.selfie

import java.util.Date

data class ParticipantSelfieOverlayResponse(
    var Title: String? = null,
    var Description: String? = null,
    var LinkUrl: String? = null,
    var CreatDateUtc: Date? = null,
    var ExternalId: String? = null
)
