/*
 * Shows live positions of tracked participants on a Google map: one marker and one estimation
 * polyline per participant, stored by external id in mapItemsHashMap. onResume asks the MapView
 * for its map when none is held, then configures it and draws the race courses. onPause removes
 * every marker and polyline and drops the map, so each resume starts again. Position updates
 * arrive as GetPositionResponse posts on the default EventBus between onStart and onStop.
 * FollowRequestUtil callbacks, subscribed between onResume and onPause, redraw the courses, and a
 * CHIPCODE argument limits the map to that participant.
 */
package com.dornevik.eventapp.livetracking.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.customizations.dynamiccolors.DynamicColors
import com.dornevik.eventapp.livetracking.events.ParticipantToDisplayEvent
import com.dornevik.eventapp.livetracking.models.GetPositionResponse
import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.livetracking.util.FollowRequestUtil
import com.dornevik.eventapp.livetracking.util.FollowRequestUtilInterface
import com.dornevik.eventapp.maphelpers.MapCourseHelper
import com.dornevik.eventapp.maphelpers.MarkerUtil
import com.dornevik.eventapp.maphelpers.PoiSelection
import com.dornevik.eventapp.util.PermissionsManager
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.converters.DpConverter
import com.dornevik.eventapp.workout.tracking.gis.CoordinateUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class LiveTrackingMapFragment : MapViewBaseFragment() {
    /**
     * A 24 dp square bitmap with the marker_dot drawable painted on it, made in configureMap.
     */
    private var dotMarkerBitmap: Bitmap? = null

    /**
     * Null until getMapAsync delivers the map, and null again after clearMap. Drawing methods
     * either check it or need it set.
     */
    internal var map: GoogleMap? = null
    /**
     * Maps a registration's external id to its marker and its course-estimate polyline, one entry
     * per participant on the map.
     */
    internal var mapItemsHashMap = HashMap<String, Pair<Marker, Polyline>>()
    /**
     * Set in configureMap with a bottom-centre anchor. updateMarkers calls title and position on
     * this same instance for every new marker, so it must be set before any marker is added.
     */
    internal var baseMarkerOptions: MarkerOptions? = null
    private var chipCode: String? = null
    /**
     * Starts as ALL; onViewCreated switches it to SPECIFIC_ATHLETE when a CHIPCODE argument is
     * present.
     */
    internal var displayMode = MAPSHOWTYPE_ALL

    /**
     * Both callbacks call drawRoutes, which picks its races from the currently tracked
     * participants.
     */
    private val followRequestCallbacks = object : FollowRequestUtilInterface {
        override fun follow(registration: Registration) {
            drawRoutes() //redraw for the new livemarker

        }

        override fun unfollowed(registration: Registration) {
            drawRoutes() //redraw without this
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        Timber.d("onAttachFragment")
    }

    override fun onStart() {
        super.onStart()
        // Registration is needed for handlePositionUpdate to receive GetPositionResponse posts.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_tracking_detail_map_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A chip code in the arguments narrows both the display mode and the updates handled to
        // that participant.
        chipCode = arguments?.getString("CHIPCODE")
        if (chipCode != null) {
            displayMode = MAPSHOWTYPE_SPECIFIC_ATHLETE
        }
        // The custom location button icon is loaded only when GPS permission is already granted.
        // It is tinted with the primary colour when DynamicColors.shouldBeColorfull returns true.
        if (PermissionsManager.hasGPSPermissions(requireContext())) {
            Glide.with(requireContext())
                    .load(R.drawable.ic_gps_fixed_white_24dp)
                    .into(requireView().findViewById<ImageView>(R.id.liveTrackingMapCustomLocation))
            if (DynamicColors.shouldBeColorfull()) {
                requireView().findViewById<ImageView>(R.id.liveTrackingMapCustomLocation).setColorFilter(DynamicColors.getPrimaryColor(requireContext()))
            }
        }
        val view1: ImageView? = requireView().findViewById(R.id.liveTrackingMapCustomLocation)
        view1?.setOnClickListener(LiveTrackingMapFragmentOnViewCreatedClosure(this))
    }

    /**
     * Moves the camera to the last known location. No request is made without GPS permission, and
     * a null location only logs an error.
     */
    internal fun displayLocation() {
        if (PermissionsManager.hasGPSPermissions(requireContext())) {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
            fusedLocationClient.lastLocation
                    .addOnSuccessListener { location ->
                        // GPS location can be null if GPS is switched off
                        location?.let {
                            map?.isMyLocationEnabled = true

                            map?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude)))
                        } ?: Timber.e("Could not show location in liveTrackingMap, location object == null")
                    }
        }
    }

    override fun onResume() {
        super.onResume()
        // onPause clears map, so this branch runs on every resume: the map is fetched, configured
        // and its courses drawn again inside the async callback.
        if (map == null) {
            val mapView: MapView? = requireView().findViewById(R.id.liveTrackingMapView)
            if (mapView != null) {

                mapView.getMapAsync { googleMap ->
                    map = googleMap
                    configureMap()
                    drawRoutes()
                }
            }
        }
        // Paired with the unsubscribe in onPause, so follow changes redraw only while the fragment
        // is resumed.
        FollowRequestUtil.subscribe(followRequestCallbacks)
    }

    override fun onPause() {
        // Markers and polylines are removed and map is set to null before the MapView pauses.
        // After resuming, the next position update rebuilds them.
        clearMap()
        map?.isMyLocationEnabled = false

        val mapView: MapView? = requireView().findViewById(R.id.liveTrackingMapView)
        mapView?.onPause()
        FollowRequestUtil.unsubscribe(followRequestCallbacks)
        super.onPause()
    }

    private fun configureMap() {
        MapCourseHelper.initialize(null, PoiSelection.LiveTracking)

        map?.let { googleMap ->
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false
            // Bottom padding of 150 dp moves the map controls and the camera's centre point up
            // from the lower edge.
            googleMap?.setPadding(0, 0, 0, DpConverter.dpToPx(150))
            tryEnableLocation(true, googleMap)
            // Returning false lets the map also run its default marker-click handling, which
            // centres on the marker and opens its info window.
            googleMap?.setOnMarkerClickListener { marker ->
                when (displayMode) {
                    MAPSHOWTYPE_ALL -> { //show people on the map
                        map?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(marker.position.latitude, marker.position.longitude)))
                        marker.showInfoWindow()


                        false
                    }
                    MAPSHOWTYPE_SPECIFIC_ATHLETE -> {
                        false
                    }
                    else -> false
                }
            }

            // Finds the external id whose entry holds the tapped marker, then posts a
            // ParticipantToDisplayEvent for the tracked registration with that id. Taps in other
            // modes do nothing.
            googleMap.setOnInfoWindowClickListener { marker ->
                when (displayMode) {
                    MAPSHOWTYPE_ALL -> { //show people on the map

                        var eid: String? = null
                        for (entry in mapItemsHashMap.entries) {
                            val key = entry.key
                            if (marker == entry.value.first) {
                                eid = key
                            }
                        }
                        if (eid != null) {
                            //look up the registration
                            for (reg in EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants) {
                                if (reg.externalId == eid) {
                                    EventBus.getDefault().post(ParticipantToDisplayEvent(eid, reg.externalId, null))
                                    break
                                }
                            }
                        }

                    }
                }
            }

            // Built only while attached to an activity, because the drawable needs a context.
            activity?.let {
                val size = DpConverter.dpToPx(24)
                dotMarkerBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(dotMarkerBitmap!!)
                val markerIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker_dot)
                markerIconDrawable?.setBounds(0, 0, dotMarkerBitmap!!.width, dotMarkerBitmap!!.height)
                markerIconDrawable?.draw(canvas)
                // Anchor 0.5, 1.0 puts the icon's bottom centre on the position. updateMarkers
                // later moves each marker's anchor to the centre.
                baseMarkerOptions = MarkerOptions().anchor(0.5f, 1.0f)
            }
        }
    }

    /**
     * Without GPS permission it asks for it and applies the result later in the listener, enabling
     * the location layer only if permission is granted. The MapCourseHelper map listeners are set
     * in both paths; the async path skips them if the fragment has lost its activity by then. The
     * enable flag only matters when permission is already held.
     */
    fun tryEnableLocation(enable: Boolean, googleMap: GoogleMap) {

        val applicationContext = EventApp.getApp()
                .applicationContext
        if (!PermissionsManager.hasGPSPermissions(applicationContext)) {
            PermissionsManager.requestGPSPermissions(activity, object : PermissionsManager.PermissionListener {
                override fun PermissionResult(isGranted: Boolean) {
                    googleMap.isMyLocationEnabled = isGranted
                    MapCourseHelper.setMapListeners(activity ?: return, googleMap)
                }
            })
        } else {
            googleMap.isMyLocationEnabled = enable
            MapCourseHelper.setMapListeners(requireActivity(), googleMap)

        }

    }

    @Subscribe
    fun handlePositionUpdate(getPositionResponse: GetPositionResponse) {
        // In single-athlete mode, only positions whose chipCode equals the argument's are drawn,
        // and only after StringUtil.isNotNullOrEmpty accepts that code. In the other mode the
        // whole response is passed on.
        if (displayMode == MAPSHOWTYPE_SPECIFIC_ATHLETE) {
            if (StringUtil.isNotNullOrEmpty(chipCode)) {
                for (lrp in getPositionResponse.LiveRacePositions.filter { it.chipCode == chipCode }) {
                    updateMarkers(mutableListOf(lrp))
                }
            }
        } else {
            updateMarkers(getPositionResponse.LiveRacePositions)
        }
    }

    private fun updateMarkers(positions: List<LiveRacePosition>) {
        // Updates that arrive before getMapAsync completes, or after onPause, find no map and are
        // dropped.
        if (map == null) {
            Timber.d("Map object is null!")
            return
        }
        Timber.d("Updating mapFragment id %s", id)
        for (positionModel in positions) {
            if (positionModel.position == null) {
                continue
            }
            // Either coordinate being 0.0 skips the update, so latitude 0.0 with longitude 5.2 is
            // skipped as well.
            if (positionModel.position.longitude == 0.0 || positionModel.position.latitude == 0.0) {
                continue  //ignore updates with 0,0 coordinates
            }
            val pos = LatLng(positionModel.position.latitude, positionModel.position.longitude)
            // Positions whose chip code maps to no known registration are skipped.
            val registration = EventApp.getApp().liveTrackingManager.getRegistrationByChipcode(positionModel.chipCode) ?: continue

            val markerLine = mapItemsHashMap[registration.externalId]
            // This check only stops adding and moving. A finished participant already on the map
            // keeps their last marker until the sweep below removes untracked ids.
            if (!shouldAddToMap(positionModel)) { // Don't add finished or disqualified participants to map
                continue
            }
            if (markerLine != null) {  // Participant has position. Update position
                markerLine.first.position = pos
                // The polyline covers the course between the distance minus and plus the accuracy.
                // For example, 5000 m with 50 m accuracy draws the stretch from 4950 m to 5050 m.
                val distances = CoordinateUtil.pathBetweenDistances(MapCourseHelper.getRaceCourseCoordinateList(registration.raceId, false), positionModel.position.distanceFromStartInM - positionModel.position.accuracyInM, positionModel.position.distanceFromStartInM + positionModel.position.accuracyInM)
                markerLine.second.points = CoordinateUtil.convertCoordinateToLatLng(distances)

            } else { // Add new position.

                //icon
                context?.let { context ->
                    MarkerUtil.generateParticipantBitmapMarker(context, registration, object : MarkerUtil.MarkerCreationCallback {
                        // The bitmap arrives through a callback, so the marker and polyline are
                        // added, and the id stored, only when it completes while a map is still
                        // held.
                        override fun onComplete(bitmap: Bitmap) {
                            map?.let { map ->
                                val marker = map.addMarker(baseMarkerOptions!!.title(registration.displayName).position(pos).zIndex(0.8f))
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                // Re-anchors the marker at its centre, overriding the
                                // bottom-centre anchor from baseMarkerOptions.
                                marker.setAnchor(0.5f, 0.5f)
                                val pl = createEstimationPolyLine(registration, positionModel)
                                mapItemsHashMap.put(registration.externalId!!, Pair(marker, pl))

                            }
                        }
                    })
                }
            }
        }


        // Iterates over a copy of the entries so they can be removed from the map inside the loop.
        // Any id no longer tracked loses its marker and polyline.
        mapItemsHashMap.entries.toList().forEach {
            val eid = it.key
            if (!EventApp.getApp().liveTrackingManager.isBeingTracked(eid)) {
                it.value.first.remove()
                it.value.second.remove()
                mapItemsHashMap.remove(eid)
            }
        }


    }

    /**
     * Removing through the iterator allows deleting entries while looping. Setting map to null
     * makes onResume fetch a new one.
     */
    fun clearMap() {
        val iterator = mapItemsHashMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            entry.value.first.remove()
            entry.value.second.remove()
            iterator.remove()
        }
        map = null
    }

    fun createEstimationPolyLine(registration: Registration, positionModel: LiveRacePosition): Polyline {
        val distances = CoordinateUtil.pathBetweenDistances(MapCourseHelper.getRaceCourseCoordinateList(registration.raceId, false), positionModel.position.distanceFromStartInM - positionModel.position.accuracyInM, positionModel.position.distanceFromStartInM + positionModel.position.accuracyInM)
        // When no course stretch is found, an empty 5 dp polyline is still added, so the entry has
        // a line whose points later updates can set.
        if (distances != null && !distances.isEmpty()) {
            // zIndex 0.7 keeps the estimate below the participant markers, which sit at 0.8.
            return map!!.addPolyline(PolylineOptions()
                    .addAll(CoordinateUtil.convertCoordinateToLatLng(distances))
                    .color(registration.styleColor)
                    .width(DpConverter.dpToPx(4f).toFloat())
                    .zIndex(0.7f))
        } else {
            return map!!.addPolyline(PolylineOptions().color(registration.styleColor).width(DpConverter.dpToPx(5).toFloat()).zIndex(.7f))
        }

    }

    /**
     * Only the FINISHED and DISQUALIFIED states return false; a null model or null position
     * returns true.
     */
    private fun shouldAddToMap(positionModel: LiveRacePosition?): Boolean {
        return if (positionModel?.position?.state == ParticipantSummary.State.FINISHED || positionModel?.position?.state == ParticipantSummary.State.DISQUALIFIED) {
            false
        } else {
            true
        }
    }

    /**
     * Draws the course of each race in racesForDisplay that has at least one currently tracked
     * participant. It requires map to be set and stops at once if the fragment has no activity.
     */
    fun drawRoutes() {
        var trackingParticipants = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants
        val values = MapCourseHelper.racesForDisplay.values
        for (race in values.filter { rdm ->
            trackingParticipants.any { it.raceId == rdm.raceId }
        }) {
            MapCourseHelper.displayCourseWithMarkers(activity ?: return, map!!, requireView().findViewById(R.id.liveTrackingMapView), race.raceId, false)
        }
    }


    /**
     * Does nothing for a padding of 0 or when the MapView is missing. Otherwise the value is
     * written to the MapView's bottom layout coordinate.
     */
    fun setMapPaddingBottom(padding: Int) {
        if (requireView()?.findViewById<MapView>(R.id.liveTrackingMapView) == null || padding == 0) {
            return
        }
        Timber.d("MapPadding: %s", padding)
        requireView()?.findViewById<MapView>(R.id.liveTrackingMapView)?.bottom = padding
    }

    companion object  {
        private const val MAPSHOWTYPE_ALL = 1
        private const val MAPSHOWTYPE_SPECIFIC_ATHLETE = 2
    }
}
