/*
 * Holds one race's map drawing state: route polylines, points of interest, distance markers, a
 * race color and whether it has been drawn. It also carries a palette list that every construction
 * fills with six fixed colors.
 */
package com.dornevik.eventapp.api.models

import android.graphics.Color
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary
import java.util.LinkedList

data class RaceDisplayModel (
        var raceId:Int,
        var timelines: ArrayList<PointOfInterestSummary>,
        var routeLine: Polyline?=null,
        var routeOutline: Polyline?=null,
        var hasBeenDrawn: Boolean=false,
        var pointsOfInterest: List<PointOfInterestSummary> = ArrayList(),
        var distanceMarkers: List<Marker> = ArrayList(),
        var raceColor: Int = 0,
        var colors: MutableList<Int> = LinkedList()
){
    // Appends the fixed route color palette to the given list
    init{
        // A list passed in keeps its own entries, and the six colors are appended after them.
        // copy() also runs this block through the primary constructor, so the shared list gains
        // six more entries.
        colors.add(Color.rgb(180,140,79))
        colors.add(Color.rgb(105,233,163))
        colors.add(Color.rgb(127,220,220))
        colors.add(Color.rgb(167,187,195))
        colors.add(Color.rgb(242,111,129))
        colors.add(Color.rgb(244,199,238))
    }
}
