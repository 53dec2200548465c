/*
 * Positions a Google Maps camera and decides which points of interest stay visible at a given map
 * scale. setCameraToDrawnRoutes gathers the points of drawn route lines from
 * MapCourseHelper.racesForDisplay into bounds. Once the map is ready, it either fits the camera to
 * those bounds or zooms to the configured event location. Camera moves go through tryMoveCamera
 * and tryMoveCameraToBounds, which retry when the map is not ready. getMeasuredDistance turns
 * bounds into a span in metres, and showPoiByDisplayedDistance filters points of interest by such
 * a span and their importance.
 */
package com.dornevik.eventapp.maphelpers

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary
import com.dornevik.eventapp.util.converters.DpConverter
import android.view.ViewTreeObserver
import timber.log.Timber

object CameraUtil {
    fun setCameraToDrawnRoutes(mapView: MapView?) {
        val boundsBuilder = LatLngBounds.Builder()
        // Counts route vertices so that routes with few points fall back to a fixed zoom instead
        // of a fitted bounds.
        var points = 0
        for ((_, value) in MapCourseHelper.racesForDisplay) {
            if (value.routeLine != null && value.hasBeenDrawn) {
                value.routeLine?.let {
                    points += it.points.size
                    for (ll in it.points) {
                        boundsBuilder.include(ll)
                    }
                }
            }
        }

        // Size is read before the async callback; zero means the view is not yet measured, so the
        // screen's pixel size is used instead.
        val width = mapView?.width?:0
        val height = mapView?.height?:0
        mapView?.getMapAsync { googleMap ->
            try {
                if (height == 0 || width == 0) {
                    tryMoveCameraToBounds(
                            googleMap, boundsBuilder.build(),
                            EventApp.getApp().resources.displayMetrics.widthPixels,
                            EventApp.getApp().resources.displayMetrics.heightPixels, 30)
                } else {
                    // With five or fewer points, for example four, the camera centres on the
                    // configured event location at zoom 15 instead of fitting the bounds.
                    if (points > 5) {
                        tryMoveCameraToBounds(googleMap, boundsBuilder.build(), width, height, 40)
                    } else {
                        val loc = ConfigManager.eventConfigurationModel.configuration
                        val zoom = 15
                        tryMoveCamera(mapView, LatLng(loc.latitude, loc.longitude), zoom, false)
                    }
                }
            } catch (ex: Exception) {
                // If no route points were included, boundsBuilder.build() throws
                // IllegalStateException, which ends up here and is only logged.
                Timber.e(ex)
            }
        }
    }

    fun tryMoveCamera(mapView: MapView?, loc: LatLng?, zoomLevel: Int, animate: Boolean) {
        if (mapView == null) {
            return
        }
        mapView.getMapAsync { googleMap ->
            try {
                if (animate) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, zoomLevel.toFloat()))
                } else {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, zoomLevel.toFloat()))
                }
            } catch (e: Exception) {
                // Map not ready yet: retry after the next layout pass or once the map has loaded
                if (mapView.viewTreeObserver.isAlive) {
                    mapView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself first, so each failed move schedules
                            // exactly one retry.
                            mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            tryMoveCamera(mapView, loc, zoomLevel, animate)
                        }
                    })
                } else {
                    // Once the view tree is no longer alive, the retry waits for the map-loaded
                    // callback, and only when loc is non-null.
                    googleMap?.setOnMapLoadedCallback {
                        loc?.let {
                            tryMoveCamera(mapView, it, zoomLevel, animate)
                        }
                    }
                }
            }
        }
    }

    private fun tryMoveCameraToBounds(map: GoogleMap, bounds: LatLngBounds?, width: Int, height: Int, paddingInDp: Int) {
        try {
            // Passing width and height explicitly lets this work before layout; if the padded fit
            // throws IllegalStateException, it retries with zero padding, and a second failure is
            // ignored.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    bounds, width, height, DpConverter.dpToPx(paddingInDp)))
        } catch (e: IllegalStateException) {
            try {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(
                        bounds, width, height, 0))
            } catch (e1: IllegalStateException) {
            }
        }
    }

    fun getMeasuredDistance(bounds: LatLngBounds): Float {
        // Create the location objects
        val us = Location("northeast")
        us.latitude = (bounds.northeast.latitude)
        us.longitude = bounds.northeast.longitude
        val usw = Location("northwest")
        usw.latitude = (bounds.northeast.latitude)
        usw.longitude = bounds.southwest.longitude
        val use = Location("southeast")
        use.latitude = (bounds.southwest.latitude)
        use.longitude = bounds.northeast.longitude
        // us and usw share a latitude, so this is the east-west span; us and use share a
        // longitude, giving the north-south span, and the shorter one in metres is returned.
        val nsDistance = us.distanceTo(usw)
        val ewDistance = us.distanceTo(use)
        Timber.i("$usw, $us, $use,")
        return Math.min(nsDistance, ewDistance)
    }

    /**
     * Tour points outside LiveTracking always show; otherwise importance 0 hides from 2000 m, 1
     * from 2500 m and 2 from 5000 m, so at 3000 m importance 1 is hidden and importance 2 shown.
     */
    fun showPoiByDisplayedDistance(currentDisplayedDistance: Float, poiGroup: PoiSelection, poi: PointOfInterestSummary): Boolean {
        if (poiGroup != PoiSelection.LiveTracking && poi.includeInTour) {
            return true
        }
        if (currentDisplayedDistance >= 2000 && poi.importance <= 0) {
            return false
        }

        if (currentDisplayedDistance >= 2500 && poi.importance <= 1) {
            return false
        }

        return !(currentDisplayedDistance >= 5000 && poi.importance <= 2)
    }
}
