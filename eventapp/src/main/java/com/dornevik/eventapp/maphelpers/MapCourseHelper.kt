/*
 * Draws event race courses on a Google map and keeps per-race drawing state in this singleton
 * between calls. initialize stores the listener and POI filter and passes a closure to
 * EventRacesModelHelper.getEventRacesModel. displayCourseWithMarkers then finds the race, creates
 * its RaceDisplayModel on first use, draws the route once, and adds POI markers, start-zone
 * polylines and timeline markers. racesForDisplay and mVisibleRaces are shared state: addPoisToMap
 * only draws for races that drawRoute has marked visible, and RemovePois clears POI overlays
 * across every cached race. setMapListeners wires the map callbacks, and a map click can place a
 * start-zone marker through showStartZoneMarker.
 */
package com.dornevik.eventapp.maphelpers

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.RaceDisplayModel
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.AppEditionEnum
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary
import com.dornevik.eventapp.livetracking.models.PointOfInterestType
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.converters.DpConverter
import com.dornevik.eventapp.workout.tracking.gis.Coordinate
import com.dornevik.eventapp.workout.tracking.gis.CoordinateUtil
import com.dornevik.eventapp.workout.tracking.gis.PolylineUtil

object MapCourseHelper
{
    // Backed by a LinkedHashMap, so iteration follows the order races were first displayed, and
    // setColors relies on that order. Entries are never removed; clearing only resets
    // hasBeenDrawn.
    val racesForDisplay: HashMap<Int, RaceDisplayModel> = LinkedHashMap()
    // Ids of races that drawRoute has handled. addPoisToMap skips any race not listed here, and
    // the list is emptied only when displayCourseWithMarkers is asked to remove other courses.
    val mVisibleRaces = ArrayList<Int>()

    // Set to the race id every time a matching race is displayed.
    internal var mCurrentlyDisplayedTrack: Int = 0

    // Chooses between every POI and the liveTrackingPois subset in addPoisToMap, and is also
    // passed to CameraUtil for each POI.
    private var poiGroup = PoiSelection.All
    // Passed to CameraUtil.showPoiByDisplayedDistance to decide per POI whether it is drawn;
    // starts at 0.
    internal var mDisplayedDistance: Float = 0f
    internal var mListener: MapHelperListener? = null
    var eventRacesModel: EventRacesModel? = null

    // POI types kept when poiGroup is LiveTracking; ARROW is not in the list, so arrows are only
    // drawn in the other mode.
    val liveTrackingPois = arrayListOf(
        PointOfInterestType.DRINKS,
        PointOfInterestType.DRINKSANDFOOD,
        PointOfInterestType.LINE,
        PointOfInterestType.FIRSTAID,
        PointOfInterestType.START,
        PointOfInterestType.TIMELINE,
        PointOfInterestType.FINISH,
        PointOfInterestType.START_AREA
    )

    fun initialize(mListener: MapHelperListener?, poiGroup: PoiSelection)
    {
        this.mListener = mListener
        this.poiGroup = poiGroup

        // eventRacesModel can still be null until the closure runs, and displayCourseWithMarkers
        // returns early while it is.
        EventRacesModelHelper.getEventRacesModel(MapCourseHelperInitializeClosure())
    }

    // Returns null when the model is not loaded, the race id is unknown or the chosen encoded path
    // is null. With ignoreHiddenCourse false it uses tryGetPathEncoded, otherwise the raw
    // PathEncoded, then decodes the polyline and converts the points to Coordinate.
    fun getRaceCourseCoordinateList(raceId: Int, ignoreHiddenCourse: Boolean): List<Coordinate>?
    {
        val geoHash = eventRacesModel?.Races?.firstOrNull { it.Id == raceId }?.let {
            if (!ignoreHiddenCourse)
                it.tryGetPathEncoded()
            else
                it.PathEncoded
        }
        return geoHash?.let { CoordinateUtil.convertLatLngToCoordinate(PolylineUtil.decodePoly(it)) }
    }

    fun displayCourseWithMarkers(activity: Activity, map: GoogleMap, mapView: MapView?, raceId: Int, removeOtherCourses: Boolean)
    {
        // RemovePois runs before map.clear so the stored marker and polyline references are
        // nulled; hasBeenDrawn is reset so each route is drawn again on its next display.
        if (removeOtherCourses)
        {
            RemovePois()

            mVisibleRaces.clear()

            for (race in racesForDisplay.values)
            {
                race.hasBeenDrawn = false
            }
            map.clear()
        }

        // Distance markers are added only above zoom 14, and this happens even before the model
        // null check below.
        if (map.cameraPosition.zoom > 14)
        {
            DistanceMarkersUtil.addDistanceMarkers(map, raceId, racesForDisplay[raceId])
        }

        if (eventRacesModel == null)
        {
            return
        }

        for (eventRaceSummary in eventRacesModel!!.Races)
        {
            if (eventRaceSummary.Id == raceId)
            {
                mCurrentlyDisplayedTrack = raceId

                // The first display of a race creates its model with the race's timelines; later
                // calls reuse it.
                if (!racesForDisplay.containsKey(raceId))
                {
                    racesForDisplay[eventRaceSummary.Id] = RaceDisplayModel(
                        eventRaceSummary.Id,
                        eventRaceSummary.timelines
                    )
                }

                val raceDisplayModel = racesForDisplay[raceId]

                if (raceDisplayModel != null)
                {
                    if (!raceDisplayModel.hasBeenDrawn)
                    {
                        drawRoute(activity, mapView, eventRaceSummary)

                        // Set even when drawRoute found no route and only showed a toast, so the
                        // toast is not repeated until courses are cleared.
                        raceDisplayModel.hasBeenDrawn = true
                    }
                }

                // The listener gets the full, unfiltered POI list, while the map only shows the
                // filtered one.
                mListener?.setPois(eventRaceSummary.pointsOfInterest)
                addPoisToMap(activity, map, eventRaceSummary.Id)
                addTimeLineMarkersToMap(map, eventRaceSummary.Id)
            }
        }
    }

    // Returns early for races not in mVisibleRaces. RemovePois clears POIs of every race, so only
    // this race's POIs remain drawn; its list is refreshed from the model, or emptied if the race
    // is missing.
    internal fun addPoisToMap(activity: Activity, map: GoogleMap, raceId: Int)
    {
        if (!isRaceVisible(raceId))
        {
            return
        }

        RemovePois()

        val raceDisplayModel = racesForDisplay[raceId] ?: return

        val races = eventRacesModel?.Races
        raceDisplayModel.pointsOfInterest = races?.firstOrNull { it.Id == raceId }?.pointsOfInterest ?: ArrayList()

        val filteredList = if (poiGroup == PoiSelection.LiveTracking)
        {
            raceDisplayModel.pointsOfInterest.filter {
                liveTrackingPois.contains(it.type)
            }
        }
        else
        {
            raceDisplayModel.pointsOfInterest
        }

        for (poi in filteredList)
        {
            // LINE and ARROW POIs become polylines through drawStartZone; every other type becomes
            // a marker.
            if (poi.type == PointOfInterestType.LINE || poi.type == PointOfInterestType.ARROW)
            {
                if (CameraUtil.showPoiByDisplayedDistance(mDisplayedDistance, poiGroup, poi))
                {
                    drawStartZone(map, poi)
                }
            }
            else
            {
                if (CameraUtil.showPoiByDisplayedDistance(mDisplayedDistance, poiGroup, poi))
                {
                    addPoiMarkerToMap(activity, map, poi)
                }
            }
        }
    }

    private fun addTimeLineMarkersToMap(map: GoogleMap, raceId: Int)
    {
        val timeLines = racesForDisplay[raceId]?.timelines

        if (timeLines != null && timeLines.isNotEmpty())
        {
            // The Gold edition uses a different timeline marker icon.
            val mapMarkerDrawableRes = if (ConfigManager.getParentModel().configuration.appEdition == AppEditionEnum.AppEditionGold)
            {
                R.drawable.poi_marker_17
            }
            else
            {
                R.drawable.poi_marker_101
            }

            // Destructuring takes the third, eighth and ninth components as name, latitude and
            // longitude. These markers are not stored, so RemovePois leaves them and only
            // map.clear removes them.
            for ((_, _, name, _, _, _, _, latitude, longitude) in timeLines)
            {
                map.addMarker(
                    MarkerOptions()
                        .position(LatLng(latitude, longitude))
                        .title(name)
                        .zIndex(0.6f)
                        .icon(
                            BitmapDescriptorFactory.fromResource(mapMarkerDrawableRes)
                        )
                )
            }
        }
    }

    // With an icon URL the marker is added asynchronously by a Glide target; otherwise it is added
    // now with the type's resource icon and kept in poi.marker so RemovePois can remove it.
    private fun addPoiMarkerToMap(activity: Activity, map: GoogleMap, poiSummary: PointOfInterestSummary)
    {
        if (StringUtil.isNotNullOrEmpty(poiSummary.markerIconUrl))
        {
            addCustomIconMarkerToMap(activity, map, poiSummary)
        }
        else
        {
            poiSummary.marker = map.addMarker(
                MarkerOptions()
                    .position(LatLng(poiSummary.latitude, poiSummary.longitude))
                    .title(poiSummary.name)
                    .zIndex(0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(poiSummary.type.iconId))
            )
        }
    }

    // Loads the icon as a bitmap scaled to fit a 36 dp square. On API 17 and above, where
    // Activity.isDestroyed exists, nothing is loaded for a destroyed activity.
    private fun addCustomIconMarkerToMap(activity: Activity, map: GoogleMap, poiSummary: PointOfInterestSummary)
    {
        val options = RequestOptions()
            .fitCenter()
            .override(
                DpConverter.dpToPx(36),
                DpConverter.dpToPx(36)
            )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            if (!activity.isDestroyed)
            {
                Glide.with(activity)
                    .asBitmap()
                    .load(poiSummary.markerIconUrl)
                    .apply(options)
                    .into(MapCourseHelperAddCustomIconMarkerToMapClosure(poiSummary, map))
            }
        }
        else
        {
            Glide.with(activity)
                .asBitmap()
                .load(poiSummary.markerIconUrl)
                .apply(options)
                .into(MapCourseHelperAddCustomIconMarkerToMapClosure2(poiSummary, map))
        }
    }

    private fun drawStartZone(map: GoogleMap, pointOfInterestSummary: PointOfInterestSummary?)
    {
        // Both the encoded polyline and the color are required; Color.parseColor throws
        // IllegalArgumentException for a color string it cannot parse.
        if (pointOfInterestSummary?.polylineEncoded != null && pointOfInterestSummary.colorHex != null)
        {
            val pointList = PolylineUtil.decodePoly(pointOfInterestSummary.polylineEncoded!!)

            val polyLineOptions = PolylineOptions()
            polyLineOptions.color(Color.parseColor(pointOfInterestSummary.colorHex))

            for (point in pointList)
            {
                polyLineOptions.add(point)
            }

            // Drawn 7 dp wide at zIndex 0.3, below POI markers at 0.5 and timeline markers at 0.6;
            // the reference is kept for RemovePois and showStartZoneMarker.
            pointOfInterestSummary.startZone =
                map.addPolyline(
                    polyLineOptions
                        .width(DpConverter.dpToPx(7).toFloat())
                        .zIndex(0.3f)
                )
        }
    }

    // Removes each POI's marker, start-zone polyline and start-zone marker for every cached race
    // and nulls the references, so a repeated call removes nothing twice.
    private fun RemovePois()
    {
        for (raceDisplayModel in racesForDisplay.values)
        {
            if (raceDisplayModel.pointsOfInterest.isNotEmpty())
            {
                for (poi in raceDisplayModel.pointsOfInterest)
                {
                    if (poi.marker != null)
                    {
                        poi.marker!!.remove()
                        poi.marker = null
                    }
                    if (poi.startZone != null)
                    {
                        poi.startZone!!.remove()
                        poi.startZone = null
                    }
                    if (poi.startZoneMarker != null)
                    {
                        poi.startZoneMarker!!.remove()
                        poi.startZoneMarker = null
                    }
                }
            }
        }
    }

    private fun isRaceVisible(raceId: Int): Boolean
    {
        return mVisibleRaces.contains(raceId)
    }

    fun setMapListeners(activity: Activity, map: GoogleMap)
    {
        map.setOnCameraIdleListener(MapCourseHelperSetMapListenersClosure(map, activity))
        map.setOnMarkerClickListener(MapCourseHelperSetMapListenersClosure2)
        map.setOnInfoWindowClickListener(MapCourseHelperSetMapListenersClosure3)
        map.setOnMapClickListener(MapCourseHelperSetMapListenersClosure4(map))
    }

    // Scans every vertex of every drawn LINE start zone across all races and keeps the POI with
    // the vertex closest to the click, along with that zone's center point.
    internal fun showStartZoneMarker(map: GoogleMap, clickedLatLng: LatLng)
    {
        // Starts high so the first vertex always replaces it; the result must still fall below 65
        // before a marker is placed.
        var shortestDistance: Float = 50000f
        var startZoneCenter: LatLng? = null
        var startZoneSummary: PointOfInterestSummary? = null

        for (race in racesForDisplay.values)
        {
            for (poi in race.pointsOfInterest)
            {
                val startZone = poi.startZone

                if (poi.type == PointOfInterestType.LINE && startZone != null)
                {
                    for (point in startZone.points)
                    {
                        val distance = PolylineUtil.distance(clickedLatLng, point)

                        if (distance < shortestDistance)
                        {
                            shortestDistance = distance
                            startZoneSummary = poi

                            // With an even number of points the center lies between the two middle points
                            if (startZone.points.size % 2 == 0)
                            {
                                // For 4 points the center lies halfway between indices 1 and 2,
                                // found by walking half their distance along that segment.
                                val center1Line = startZone.points[startZone.points.size / 2 - 1]
                                val center2Line = startZone.points[startZone.points.size / 2]

                                val coordinateList = arrayOf(
                                    Coordinate(center1Line.latitude, center1Line.longitude),
                                    Coordinate(center2Line.latitude, center2Line.longitude)
                                )

                                val midpoint = CoordinateUtil.coordinateAtDistance(coordinateList.asList(), PolylineUtil.distance(center1Line, center2Line) / 2)!!

                                startZoneCenter = LatLng(midpoint.Latitude, midpoint.Longitude)
                            }
                            else
                            {
                                // For an odd count such as 5 points, the middle point at index 2
                                // is the center.
                                startZoneCenter = startZone.points[startZone.points.size / 2]
                            }
                        }
                    }
                }
            }
        }

        // Copied into a local val so it can be smart-cast to non-null in the check below.
        val stZoCenter = startZoneCenter

        if (startZoneSummary != null && stZoCenter != null && shortestDistance < 65)
        {
            startZoneSummary.startZoneMarker =
                map.addMarker(
                    MarkerOptions().position(stZoCenter)
                        .title(startZoneSummary.name)
                        .icon(
                            BitmapDescriptorFactory.fromResource(R.drawable.poi_marker_27)
                        )
                )

            // The new marker's info window opens at once and the camera pans to the zone center.
            startZoneSummary.startZoneMarker!!.showInfoWindow()
            map.animateCamera(CameraUpdateFactory.newLatLng(stZoCenter))
        }
    }

    // Stops at the first race containing the POI id. The info window opens only if a marker is
    // stored, but the camera pans either way.
    fun showMapPin(map: GoogleMap, poiId: Int)
    {
        for (race in racesForDisplay.values)
        {
            val selectedPoi = race.pointsOfInterest.firstOrNull { it.id == poiId }

            if (selectedPoi != null)
            {
                selectedPoi.marker?.showInfoWindow()

                map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(selectedPoi.latitude, selectedPoi.longitude)))

                break
            }
        }
    }

    // Removes any earlier route line and outline, marks the race visible so its POIs can be shown,
    // then either shows a toast or hands the decoded route to the map asynchronously.
    private fun drawRoute(activity: Activity, mapView: MapView?, eventRaceSummary: EventRacesModel.EventRaceSummary)
    {
        val raceDisplayModel = racesForDisplay[eventRaceSummary.Id]

        if (raceDisplayModel != null)
        {
            if (raceDisplayModel.routeLine != null)
                raceDisplayModel.routeLine!!.remove()
            if (raceDisplayModel.routeOutline != null)
                raceDisplayModel.routeOutline!!.remove()

            mVisibleRaces.add(eventRaceSummary.Id)

            val geoHash = eventRaceSummary.tryGetPathEncoded()

            // A route flagged by shouldKeepSecret is treated like a missing one and is never
            // drawn.
            if (geoHash == null || eventRaceSummary.shouldKeepSecret())
            {
                val app = EventApp.getApp()
                Toast.makeText(
                    activity, app.applicationContext.getString(R.string.event_course_map_no_route_found), Toast.LENGTH_SHORT
                ).show()
            }
            else
            {
                val pointList = PolylineUtil.decodePoly(geoHash)

                val polylineOptions = PolylineOptions().addAll(pointList)

                // Set before setColors so this race is counted when colors are assigned.
                raceDisplayModel.hasBeenDrawn = true

                setColors()

                // The polyline itself is added in the getMapAsync callback, not in this call.
                mapView?.getMapAsync(MapCourseHelperDrawRouteClosure(raceDisplayModel, polylineOptions, mapView))
            }
        }
    }

    // Recolors every drawn race by its position among drawn races in racesForDisplay order, modulo
    // 5: the third drawn race gets colors[2], and the sixth wraps around to colors[0].
    private fun setColors()
    {
        racesForDisplay.values
            .filter { it.hasBeenDrawn }
            .forEachIndexed { index, raceDisplayModel ->
                raceDisplayModel.raceColor = (raceDisplayModel.colors[index % 5]) as Int
            }
    }
}
