/*
 * Camera-idle listener that adds distance markers for every race in racesForDisplay once the zoom
 * rises above MINIMUM_ZOOM_LEVEL_FOR_DISTANCE_MARKERS, and strips them from drawn races when
 * zoomed back out. After that, and only when the zoom changed since the last idle, it recomputes
 * the displayed distance from the visible bounds and reloads the points of interest.
 */
package com.dornevik.eventapp.maphelpers

import android.app.Activity
import com.google.android.gms.maps.GoogleMap

internal class MapCourseHelperSetMapListenersClosure(
    private val map: GoogleMap,
    private val activity: Activity
) :
    GoogleMap.OnCameraIdleListener {

    var mLastZoomlevel: Float = 0f
    private var distanceMarkersDisplayed: Boolean = false


    override fun onCameraIdle() {

        if (map.cameraPosition.zoom > MINIMUM_ZOOM_LEVEL_FOR_DISTANCE_MARKERS) {
            if (!distanceMarkersDisplayed) {
                //display distanceLabels
                for (model in MapCourseHelper.racesForDisplay.values) {
                    DistanceMarkersUtil.addDistanceMarkers(
                        map,
                        model.raceId,
                        MapCourseHelper.racesForDisplay[model.raceId]
                    )
                }
                // The flag turns true only if some race is drawn, has a route line and has a race
                // summary; otherwise the markers are added again on the next idle.
                distanceMarkersDisplayed = MapCourseHelper.racesForDisplay.values.any { it.hasBeenDrawn && it.routeLine != null && EventRacesModelHelper.getRaceSummary(it.raceId) != null }
            }
        } else {
            //remove markers if track is drawn
            for (model in MapCourseHelper.racesForDisplay.values) {
                if (model.distanceMarkers.isNotEmpty()) {
                    // Races not yet drawn keep their markers, and the flag is left as it was.
                    if (model.hasBeenDrawn) {
                        for (marker in model.distanceMarkers) {
                            marker.remove()
                        }
                        model.distanceMarkers = ArrayList()
                        distanceMarkersDisplayed = false
                    }
                }

            }

        }

        //only reload pois if required (on zoomlevel change)
        if (mLastZoomlevel != map.cameraPosition.zoom) {
            // mLastZoomlevel starts at 0f, so the first idle at any nonzero zoom triggers a
            // reload.
            mLastZoomlevel = map.cameraPosition.zoom
            val projection = map.projection
            val visibleRegion = projection.visibleRegion
            val latLngBounds = visibleRegion.latLngBounds
            // The distance is stored before addPoisToMap runs.
            MapCourseHelper.mDisplayedDistance = CameraUtil.getMeasuredDistance(latLngBounds)
            MapCourseHelper.addPoisToMap(activity, map, MapCourseHelper.mCurrentlyDisplayedTrack)
        }
    }
}
