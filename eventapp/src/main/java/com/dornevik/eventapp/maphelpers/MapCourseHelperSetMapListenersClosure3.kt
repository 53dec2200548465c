/*
 * Forwards an info-window tap to the listener for the matching point of interest, searching every
 * race rather than only the displayed one.
 */
package com.dornevik.eventapp.maphelpers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

internal object MapCourseHelperSetMapListenersClosure3 : GoogleMap.OnInfoWindowClickListener {
    override fun onInfoWindowClick(marker: Marker) {

        for (model in MapCourseHelper.racesForDisplay.values) {

            for (summary in model.pointsOfInterest) {
                // The loop keeps going after a match, so each summary holding this marker gets its
                // own callback.
                if (marker == summary.marker) {
                    MapCourseHelper.mListener?.onInfoWindowClicked(summary)
                }
            }
        }

    }
}
