/*
 * Passes every map tap, with its coordinate and the map, to MapCourseHelper.showStartZoneMarker.
 */
package com.dornevik.eventapp.maphelpers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

internal class MapCourseHelperSetMapListenersClosure4(private val map: GoogleMap) :
    GoogleMap.OnMapClickListener {
    override fun onMapClick(lng: LatLng) {
        MapCourseHelper.showStartZoneMarker(map, lng)
    }
}
