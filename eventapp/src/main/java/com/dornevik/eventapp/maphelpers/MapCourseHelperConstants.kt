/*
 * Shared z-index values set the stacking of map layers, with higher values drawn above. The route
 * outline (0.1) sits under the route line (0.2), followed by the start zone, distance markers,
 * POIs, timelines, participant paths and participants (0.8).
 */
@file:JvmName("MapCourseHelperKt")

package com.dornevik.eventapp.maphelpers

//zindexes
internal const val routeOutLineZIndex = 0.1f
internal const val routeLineZIndex = 0.2f
internal const val startZoneZIndex = 0.3f
internal const val poiZIndex = 0.5f
internal const val distanceMarkerZIndex = 0.4f
internal const val timeLineMarkerZIndex = 0.6f
internal const val participantPolyLineZIndex = 0.7f
internal const val participantZIndex = 0.8f


//constants
internal const val MINIMUM_ZOOM_LEVEL_FOR_DISTANCE_MARKERS = 14
internal const val POLYLINE_WIDTH = 7
