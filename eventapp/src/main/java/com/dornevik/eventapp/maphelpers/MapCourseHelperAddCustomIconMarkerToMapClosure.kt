/*
 * Places a point of interest on the map once Glide has loaded its icon bitmap. The ready callback
 * adds a marker centred on the POI's coordinate, drawn at the POI z-index, and stores it back on
 * the summary.
 */
package com.dornevik.eventapp.maphelpers

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary

internal class MapCourseHelperAddCustomIconMarkerToMapClosure(private val poiSummary: PointOfInterestSummary, private val map: GoogleMap) :
    CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

        // Keeping the returned marker on the summary is what lets the marker and info-window click
        // handlers map a tapped marker back to this summary. The 0.5, 0.5 anchor puts the icon's
        // centre, not its bottom edge, on the coordinate.
        poiSummary.marker =
            map.addMarker(
                MarkerOptions()
                    .position(LatLng(poiSummary.latitude, poiSummary.longitude))
                    .anchor(0.5f, 0.5f)
                    .title(poiSummary.name).zIndex(poiZIndex)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(resource)
                    )
            )
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // No reference to the bitmap is kept here, so there is nothing to release.
    }

}
