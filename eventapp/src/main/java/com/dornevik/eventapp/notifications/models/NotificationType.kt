/*
 * Maps notification type strings to enum constants; getEnum falls back to General for null or
 * unrecognized strings, so it never throws.
 */
package com.dornevik.eventapp.notifications.models

enum class NotificationType(private val value: String) {
    General("notification_received_global"), Geofence("geofence-enter"), LiveTracking("livetrackingupdate"),
    LivePhoto("livetrackingphoto");


    companion object {
        /**
         * Matching is exact and case-sensitive, e.g. "Geofence-enter" yields General.
         */
        fun getEnum(value: String?): NotificationType {
            return when (value) {
                "notification_received_global" -> General
                "geofence-enter" -> Geofence
                "livetrackingupdate" -> LiveTracking
                "livetrackingphoto" -> LivePhoto
                else -> General
            }
        }
    }
}
