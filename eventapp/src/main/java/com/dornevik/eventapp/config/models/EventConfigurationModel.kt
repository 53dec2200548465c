package com.dornevik.eventapp.config.models

data class EventConfigurationModel(
    var Configuration: AppConfigModel,
    var CtaButtons: List<out EventCtaButtonSummary>?,
    var MenuItems: List<EventTileSummary>? = emptyList(),
    var MenuItemsParticipant: List<EventTileSummary>? = emptyList(),
    var MenuItemsVolunteer: List<EventTileSummary>? = emptyList(),
    var Tiles: List<EventTileSummary> = emptyList(),
    var TilesParticipant: List<EventTileSummary> = emptyList(),
    var TilesVolunteer: List<EventTileSummary> = emptyList(),
    var TilesSeriesHome: List<EventTileSummary> = emptyList(),//SeriesTiles
    var Geofences: List<EventGeofenceSummary> = emptyList(),
    var SubEvents: List<EventConfigurationModel> = emptyList() //subevents if it is a series
)
