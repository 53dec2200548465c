/*
 * Two selection modes, LiveTracking and All, carrying no data or behavior.
 */
package com.dornevik.eventapp.maphelpers

enum class PoiSelection {
    LiveTracking, All
}
