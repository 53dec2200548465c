/*
 * Holds an event configuration as Gson reads it from JSON, with each property bound to a
 * capitalized key. The CTA buttons and the three menu item lists may be null, while the tile and
 * geofence lists default to empty. An event can hold further configurations of the same shape in
 * subEvents, so one model can describe a series and its events.
 */
package com.dornevik.eventapp.config.models

import com.google.gson.annotations.SerializedName

data class EventConfigurationModel(
    @SerializedName("Configuration") var configuration: AppConfigModel,
    @SerializedName("CtaButtons") var ctaButtons: List<out EventCtaButtonSummary>?,
    @SerializedName("MenuItems") var menuItems: List<EventTileSummary>? = emptyList(),
    @SerializedName("MenuItemsParticipant") var menuItemsParticipant: List<EventTileSummary>? = emptyList(),
    @SerializedName("MenuItemsVolunteer") var menuItemsVolunteer: List<EventTileSummary>? = emptyList(),
    @SerializedName("Tiles") var tiles: List<EventTileSummary> = emptyList(),
    @SerializedName("TilesParticipant") var tilesParticipant: List<EventTileSummary> = emptyList(),
    @SerializedName("TilesVolunteer") var tilesVolunteer: List<EventTileSummary> = emptyList(),
    @SerializedName("TilesSeriesHome") var tilesSeriesHome: List<EventTileSummary> = emptyList(),//SeriesTiles
    @SerializedName("Geofences") var geofences: List<EventGeofenceSummary> = emptyList(),
    @SerializedName("SubEvents") var subEvents: List<EventConfigurationModel> = emptyList() //subevents if it is a series
)
