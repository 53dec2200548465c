/*
 * Receives a device location as a success callback and stores it on the activity as its last known
 * coordinates. When the instance was created with updateList set, it also reorders the activity's
 * past and search adapters by distance from that location. A null location changes nothing, and
 * with updateList false only the stored coordinates change.
 */
package com.dornevik.eventapp.series

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.dornevik.eventapp.workout.tracking.gis.Coordinate
import com.dornevik.eventapp.workout.tracking.gis.CoordinateUtil
import java.util.Comparator

/**
 * updateList decides whether the location is only recorded or also drives the adapter ordering.
 */
internal class SeriesAppActivityGetLastKnownLocationClosure(private val activity: SeriesAppActivity, val updateList: Boolean) : OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) {
        //Update currentlat/long
        if (location == null) return
        activity.lastKnownLatLng = LatLng(location.latitude, location.longitude)

        //Stop here if usage of lat/lng should not be applied to list!
        if (!updateList) return

        if (activity.lastKnownLatLng == null) return

        // Each comparator sorts in ascending order of the value CoordinateUtil.distance returns
        // for the item's configured latitude/longitude, so smaller results come first; a null
        // adapter is skipped.
        activity.pastAdapter?.fixedSort(Comparator { x, y ->
            val distanceResultX = CoordinateUtil.distance(Coordinate(activity.lastKnownLatLng!!.latitude, activity.lastKnownLatLng!!.longitude), Coordinate(x.configuration.latitude, x.configuration.longitude))
            val distanceResultY = CoordinateUtil.distance(Coordinate(activity.lastKnownLatLng!!.latitude, activity.lastKnownLatLng!!.longitude), Coordinate(y.configuration.latitude, y.configuration.longitude))

            distanceResultX.compareTo(distanceResultY)
        })

        activity.searchAdapter?.fixedSort(Comparator { x, y ->
            val distanceResultX = CoordinateUtil.distance(Coordinate(activity.lastKnownLatLng!!.latitude, activity.lastKnownLatLng!!.longitude), Coordinate(x.configuration.latitude, x.configuration.longitude))
            val distanceResultY = CoordinateUtil.distance(Coordinate(activity.lastKnownLatLng!!.latitude, activity.lastKnownLatLng!!.longitude), Coordinate(y.configuration.latitude, y.configuration.longitude))

            distanceResultX.compareTo(distanceResultY)
        })
    }
}
