/*
 * Maps a tapped marker to its point of interest, searching only the race whose raceId matches the
 * currently displayed track.
 */
package com.dornevik.eventapp.maphelpers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

internal object MapCourseHelperSetMapListenersClosure2 : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        for (model in MapCourseHelper.racesForDisplay.values) {
            if (model.raceId ==
                MapCourseHelper.mCurrentlyDisplayedTrack

            ) {
                for (summary in model.pointsOfInterest) {
                    if (summary.marker != null && summary.marker == marker) {
                        MapCourseHelper.mListener?.onMarkerClicked(summary)
                        // Returning true consumes the tap, so the map skips its default camera
                        // move and info window. Returning false, when nothing in the shown race
                        // matches, leaves that default behaviour in place.
                        return true
                    }
                }
            }
        }
        return false
    }

}
