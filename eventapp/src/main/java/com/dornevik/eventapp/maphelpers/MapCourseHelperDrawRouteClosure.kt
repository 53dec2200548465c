/*
 * Draws a race's route as two stacked polylines once the map is ready, then adjusts the camera
 * through CameraUtil. Both lines come from one options builder, and both are stored on the race's
 * display model.
 */
package com.dornevik.eventapp.maphelpers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.PolylineOptions
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.RaceDisplayModel
import com.dornevik.eventapp.util.converters.DpConverter

internal class MapCourseHelperDrawRouteClosure(private val model: RaceDisplayModel,
                                               private val plOptions: PolylineOptions,
                                               private val mapView:MapView
) :
    OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        // PolylineOptions setters change and return the same builder, so the second addPolyline
        // reuses these points and only replaces width, colour and z-index. The 7 dp outline lies
        // under the 5 dp line, leaving 1 dp of translucent white on each side.
        model.routeOutline = map.addPolyline(
            plOptions
                .width(DpConverter.dpToPx(7).toFloat())
                .color(EventApp.getApp().resources.getColor(R.color.app_transparant_white)).zIndex(
                    routeOutLineZIndex
                )
        )
        model.routeLine =
            map.addPolyline(
                plOptions
                    .width(DpConverter.dpToPx(5).toFloat())
                    .color(model.raceColor).zIndex(
                        routeLineZIndex
                    )
            )
        CameraUtil.setCameraToDrawnRoutes(mapView)

    }
}
