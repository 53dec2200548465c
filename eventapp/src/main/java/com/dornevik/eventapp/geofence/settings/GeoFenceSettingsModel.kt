/*
 * Pairs an event id with a geofence id for Gson storage.
 */
package com.dornevik.eventapp.geofence.settings

data class GeoFenceSettingsModel(
    val eventId: Int,
    val geoFenceId: String
)
