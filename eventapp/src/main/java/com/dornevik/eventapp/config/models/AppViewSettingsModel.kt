package com.dornevik.eventapp.config.models

//General view settings that can be modified by the user having an effect on the look and feel/navigation/any other functionality
data class AppViewSettingsModel(
    val eventId: Int,
    val eventTileViewType: EventTileViewType?,
    val haveAskedForViewType: Boolean = false
)
