/*
 * Wires the tracking map fragment to its view model, map, bindings, dialogs and sheet results.
 * Each listener class is one type whose int id, fixed at construction, picks which reaction runs;
 * an id not handled does nothing. MarkerManager holds the map objects shared by these callbacks.
 * drawCourse sets the journey that whole-course framing and updateParticipants rely on; until then
 * both do nothing. GPS tracking starts through startGpsTracking, which looks up the user's
 * participant and starts the foreground service, and stops through an intent with a stop action
 * sent to that service.
 */
package trackingmap

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationBarView
import databinding.FragmentTrackingMapBinding
import dialog.AppAlertDialogBuilder
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.PassingTriggerType
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import racefinish.RaceFinishArgs
import nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.event_core.global.Feature
import session.EventSession
import theme.AppColors
import tracking.ParticipantProgress
import tracking.TrackingStatus

/** Runs [block] with the fragment's map, at once or when it is ready. */
private fun TrackingMapFragment.withMap(block: (GoogleMap) -> Unit) {
    // If the fragment already has a map, the block runs at once. Otherwise getMapAsync calls it
    // later on the main thread, so callers cannot count on the block having run when this returns.
    // The map is not stored here.
    map?.let(block) ?: binding.mapContainer.getFragment<SupportMapFragment>().getMapAsync(block)
}

private fun TrackingMapFragment.openParticipant(participantId: Long) {
    viewModel.analytics.onParticipantClicked()
    // The analytics event is recorded before navigating. The participant sheet gets the id as its
    // "participantId" argument.
    NavHostFragment.findNavController(this)
        .navigate(R.id.action_global_participantDetailBottomSheetFragment, bundleOf("participantId" to participantId))
}

/** The race finish dialog for [participant], once for each finish. */
private fun TrackingMapFragment.showRaceFinish(participant: Participant) {
    // The key joins the participant id and finish time, as in "id/finishTime". A second call for
    // the same finish, for example from both the status reaction and the participant observer, is
    // dropped by the set's add. A new finish time gives a new key.
    if (!RaceFinishArgs.shown.add("${participant.id}/${participant.finishTime}")) return
    NavHostFragment.findNavController(this).navigate(R.id.raceFinishDialogFragment, RaceFinishArgs(participant).toBundle())
}

/** Starts the phone's GPS tracking of the user in the race shown: their participant there (from their profile). */
private fun TrackingMapFragment.startGpsTracking() {
    // Nothing happens while no race is chosen.
    val race = viewModel.raceIdFlow.value as Race? ?: return
    viewLifecycleOwner.lifecycleScope.launch {
        // first() reads the current profile once instead of observing it.
        val profile = viewModel.profileRepository.observeProfile().first()
        // A null result means the profile has no participant in this race, and the dialog below
        // explains that instead of starting tracking.
        val participant = TrackingSwitchMapper(viewModel, 0).invoke(profile to race) as Participant?
        if (participant == null) {
            val builder = AppAlertDialogBuilder(requireContext())
            builder.setIcon(R.drawable.ic_signal, null)
            builder.setTitle(R.string.gps_tracking_no_participant_title)
            builder.setMessage(R.string.gps_tracking_no_participant_message)
            builder.setPositiveText(getString(R.string.general_ok), null)
            builder.show()
            return@launch
        }
        // Any trigger type other than DISTANCE tracks by timeline.
        val type = if (race.trigger_type == PassingTriggerType.DISTANCE) GpsTrackingService.Type.DISTANCE else GpsTrackingService.Type.TIMELINE
        // The service is started only from the callback, after the session is stored.
        // ContextCompat uses startForegroundService on API 26 and later, otherwise startService.
        GpsTrackingViewModel.startTracking(gpsViewModel, participant, race, null, ZonedDateTime.now(), type) {
            val context = requireContext()
            ContextCompat.startForegroundService(context, Intent(context, GpsTrackingService::class.java))
        }
    }
}

private fun TrackingMapFragment.stopGpsTracking() {
    val context = requireContext()
    // The stop is delivered to the running service as an intent action rather than through
    // stopService.
    context.startService(Intent(context, GpsTrackingService::class.java).setAction("action_stop_service"))
}

/**
 * The tracking map's reactions: 0 the whole course into view; 1 the chosen race's course; 2 the chosen point of
 * interest's card; 3 the selected participant's page; 4 the phone's GPS tracking (the beacon, its offer, the finish);
 * 5 the race it tracks; 6 the GPS went off; 7 the view's binding goes; 8 a participant's page tapped.
 */
class TrackingMapCallback(private val fragment: TrackingMapFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> fragment.withMap { map ->
                val journey = fragment.viewModel.markerManager.journey ?: return@withMap
                val bounds = LatLngBounds.Builder().apply { journey.course.points.forEach(::include) }.build()
                val view = fragment.view ?: return@withMap
                // Passing the view's width and height lets the bounds update be built even before
                // the map has its own size. The last argument is 64 px of padding.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, view.width, view.height, 64))
            }
            // A null journey leaves the progress indicator showing.
            1 -> (value as JourneySections?)?.let { journey ->
                fragment.binding.progressIndicator.visibility = View.GONE
                fragment.binding.progressBackground.visibility = View.GONE
                fragment.withMap { map -> fragment.viewModel.markerManager.drawCourse(map, journey, AppColors.getPrimaryColor()) }
            }
            2 -> {
                val poi = value as Poi?
                fragment.binding.poiCard.visibility = if (poi != null) View.VISIBLE else View.GONE
                fragment.binding.poiName.text = poi?.name
                // The next and previous water buttons appear only for a drinks point of interest.
                val water = poi?.icon == Icon.DRINKS
                fragment.binding.nextWaterButton.visibility = if (water) View.VISIBLE else View.GONE
                fragment.binding.previousWaterButton.visibility = if (water) View.VISIBLE else View.GONE
            }
            // The page is set only when it differs, so the current page is not set again.
            3 -> (value as Int?)?.let { if (fragment.binding.queryPager.currentItem != it) fragment.binding.queryPager.currentItem = it }
            4 -> {
                val status = value as TrackingStatus?
                val tracking = status != null && !status.finished
                val gps = Feature.GPS_TRACKING.isEnabled()
                fragment.binding.trackingBeaconButton.visibility = if (gps) View.VISIBLE else View.GONE
                fragment.binding.trackingBeaconButton.isSelected = tracking
                fragment.binding.trackingBeaconButton.setText(if (tracking) R.string.gps_tracking_stop else R.string.gps_tracking_start)
                // The offer to track oneself shows only with the GPS feature on, nothing tracked
                // and the offer not closed. esnClosed lives in the companion, so a closed offer
                // stays closed for later fragment instances in the process.
                fragment.binding.esnRegistration.visibility = if (gps && status == null && !esnClosed) View.VISIBLE else View.GONE
                // showRaceFinish drops repeats of the same finish.
                if (status != null && status.finished) fragment.showRaceFinish(status.participant)
            }
            // The race is set only when it differs from the one already chosen.
            5 -> (value as Race?)?.let { race -> if (fragment.viewModel.raceIdTrigger.value != race.id) fragment.viewModel.setRaceId(race.id) }
            // Comparing with true also covers a null value, which shows no dialog.
            6 -> if (value == true) {
                val builder = AppAlertDialogBuilder(fragment.requireContext())
                builder.setIcon(R.drawable.ic_signal, null)
                builder.setTitle(R.string.profile_setup_gps_enable_gps)
                builder.setMessage(R.string.profile_setup_gps_description)
                builder.setPositiveButton(R.string.profile_setup_gps_enable_gps, TrackingMapDialogListener(fragment, 2))
                builder.setNegativeButton(R.string.general_cancel)
                builder.show()
            }
            // The value is the binding that is going, and its pager is detached from its adapter.
            7 -> (value as FragmentTrackingMapBinding).queryPager.adapter = null
            8 -> fragment.openParticipant((value as ParticipantProgress).participant.id)
        }
    }

    /**
     * Companion state, so it outlives each fragment and callback instance.
     */
    companion object {
        /** The user closed the offer to track themselves. */
        var esnClosed = false
    }
}

/** Moves the camera to what it follows (22): the selected participant, the chosen point of interest, else the course. */
class CameraFocusCallback(@Suppress("UNUSED_PARAMETER") id: Int, private val fragment: TrackingMapFragment) : Observer<Any?> {
    /**
     * Any value other than the two focus kinds, null included, frames the whole course through
     * reaction 0.
     */
    override fun onChanged(value: Any?) {
        fragment.withMap { map ->
            when (value) {
                is CameraFocus.OnParticipant -> fragment.viewModel.markerManager.markers[value.participantId]?.let {
                    // A participant with no marker yet leaves the camera where it is. Participants
                    // zoom to 15 and points of interest to 16.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))
                }
                is CameraFocus.OnPoi -> map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(value.poi.latitude, value.poi.longitude), 16f))
                else -> TrackingMapCallback(fragment, 0).invoke(null)
            }
        }
    }
}

/** The tracked participants where they are now (2): a page and a marker each; one who just finished gets the finish dialog. */
class TrackingMapObserver(private val fragment: TrackingMapFragment, @Suppress("UNUSED_PARAMETER") id: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // A null list is ignored. An empty list hides the pager.
        val pages = value as List<ParticipantProgress>? ?: return
        fragment.pagerAdapter.submitList(pages)
        // The previous and next arrows show only with two or more pages.
        val paging = if (pages.size > 1) View.VISIBLE else View.GONE
        fragment.binding.nextButton.visibility = paging
        fragment.binding.previousButton.visibility = paging
        fragment.binding.queryPager.visibility = if (pages.isEmpty()) View.GONE else View.VISIBLE
        val manager = fragment.viewModel.markerManager
        // States from the last update are compared with the new list. Only a participant who was
        // DURING and is now AFTER gets the finish dialog. One appearing for the first time already
        // AFTER has no earlier state and gets none.
        val before = manager.raceStates
        pages.filter { before[it.participant.id] == RaceState.DURING && it.participant.state.raceState == RaceState.AFTER }
            .forEach { fragment.showRaceFinish(it.participant) }
        // The stored states are replaced wholesale, so participants who dropped out of the list
        // are forgotten.
        manager.raceStates = pages.associate { it.participant.id to it.participant.state.raceState }
        fragment.withMap { map -> manager.updateParticipants(map, pages) }
    }
}

/**
 * The tracking map's buttons: 0 and 1 next and previous participant; 2 and 3 next and previous water station; 4 the
 * whole course; 5 the race choice; 6 the race promotion closes; 7 the point of interest's card closes; 8 register for
 * the race; 9 the event's website; 10 the phone's GPS tracking on or off; 11 the offer to track oneself taken; 12 closed.
 */
class TrackingMapClickListener(private val fragment: TrackingMapFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        val pager = fragment.binding.queryPager
        when (id) {
            0 -> pager.currentItem = pager.currentItem + 1
            1 -> pager.currentItem = pager.currentItem - 1
            2, 3 -> {
                // Only drinks points, ordered along the track. A point without a distance sorts as
                // 0.0.
                val water = (viewModel.poiMarkers.value as PoiLayer?)?.pois.orEmpty().filter { it.icon == Icon.DRINKS }
                    .sortedBy { it.distanceOnTrack ?: 0.0 }
                if (water.isEmpty()) return
                // indexOf gives -1 when nothing is selected or the selection is not a water
                // station.
                val current = water.indexOf(viewModel.poiSelection.value)
                // floorMod wraps around the list. With 3 stations, "next" from index 2 gives (3
                // mod 3) = 0 and "previous" from index 0 gives floorMod(-1, 3) = 2. With nothing
                // selected, "next" gives index 0.
                viewModel.selectPoi(water[Math.floorMod(current + if (id == 2) 1 else -1, water.size)])
            }
            4 -> {
                // Clears both selections before asking for the whole course, so the camera focus
                // falls back to the course.
                viewModel.selectMarker(-1L)
                viewModel.selectPoi(null)
                viewModel.wholeCourseRequested.value = true
            }
            5 -> NavHostFragment.findNavController(fragment)
                .navigate(R.id.raceListBottomSheetFragment, bundleOf("selectedRaceId" to (viewModel.raceIdTrigger.value ?: -1L)))
            6 -> fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            7 -> viewModel.selectPoi(null)
            // The race's own registration link is preferred, then the event's. With neither,
            // nothing opens.
            8 -> ((viewModel.raceIdFlow.value as Race?)?.register_url ?: EventSession.currentEvent.value?.registerUrl)?.let { open(it) }
            9 -> EventSession.currentEvent.value?.website?.let { open(it) }
            // The beacon's selected state, set by reaction 4, decides between stopping and
            // starting.
            10 -> if (fragment.binding.trackingBeaconButton.isSelected) {
                fragment.stopGpsTracking()
            } else {
                fragment.checkLocationAndRun(false) { fragment.startGpsTracking() }
            }
            11 -> fragment.checkLocationAndRun(true) { fragment.startGpsTracking() }
            12 -> {
                // Recorded in the companion so reaction 4 keeps the offer hidden from now on.
                TrackingMapCallback.esnClosed = true
                fragment.binding.esnRegistration.visibility = View.GONE
            }
        }
    }

    private fun open(url: String) = fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * 0 a marker tapped: a participant's opens their sheet, a point of interest's shows its card; 1 the location
 * permission given: the map shows where the user is; 2 given after its explanation: tracking starts; 3 the tracking
 * map's navigation: the race's details, the followed participants, the race's promotion.
 */
class TrackingMapListener(private val fragment: TrackingMapFragment, private val id: Int) : GoogleMap.OnMarkerClickListener,
    ActivityResultCallback<Map<String, Boolean>>, NavigationBarView.OnItemSelectedListener {
    /**
     * Participant markers carry their id as a Long tag, set in updateParticipants. Points of
     * interest carry the Poi, set in drawCourse. Returning false, as for timing loop markers, lets
     * the map's default click behaviour run.
     */
    override fun onMarkerClick(marker: Marker): Boolean = when (val tag = marker.tag) {
        is Long -> {
            fragment.viewModel.selectMarker(tag)
            fragment.openParticipant(tag)
            true
        }
        is Poi -> {
            fragment.viewModel.selectPoi(tag)
            true
        }
        else -> false
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        // Any single grant, fine or coarse, is enough. If nothing is granted, nothing happens.
        if (result.values.none { it }) return
        when (id) {
            1 -> {
                // The my-location layer is enabled only after a grant. With no map yet, only the
                // updates are requested.
                fragment.map?.isMyLocationEnabled = true
                fragment.requestLocationUpdates()
            }
            2 -> fragment.startGpsTracking()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = NavHostFragment.findNavController(fragment)
        when (item.itemId) {
            R.id.tracking_race_detail -> (fragment.viewModel.raceIdTrigger.value as Long?)?.let {
                navController.navigate(R.id.raceDetailBottomSheetFragment, bundleOf("raceId" to it))
            }
            R.id.tracking_following -> navController.navigate(R.id.favoritesFragment)
            R.id.tracking_register -> fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Only the register item is reported as selected. The other items navigate away and leave
        // the bar's selection unchanged.
        return item.itemId == R.id.tracking_register
    }
}

/** Results of the sheets the map opens: 0 a race chosen, 1 a point of interest chosen, 2 a sheet closed. */
class TrackingMapResultListener(private val fragment: TrackingMapFragment, private val id: Int) : (String, android.os.Bundle) -> Unit {
    override fun invoke(requestKey: String, result: android.os.Bundle) {
        when (id) {
            // -1 is used when the result carries no race id.
            0 -> fragment.viewModel.setRaceId(result.getLong("race_id", -1L))
            1 -> fragment.viewModel.selectPoi(RaceDetailPoi.fromBundle(result))
            else -> if (fragment.view != null) fragment.binding.bottomNavigation.selectedItemId = R.id.unchecked_default
        }
    }
}

/** The dialogs' buttons: 1 the location permission, after its explanation; 2 the location settings, to turn the GPS on. */
class TrackingMapDialogListener(private val fragment: TrackingMapFragment, private val id: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (id) {
            // Both fine and coarse location are requested together.
            1 -> fragment.rationalePermissionLauncher.launch(
                arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
            )
            else -> fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}

/** The user's positions while the map is open (0): kept for the map. */
class TrackingMapLocationCallback(@Suppress("UNUSED_PARAMETER") id: Int, private val fragment: TrackingMapFragment) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // Only the batch's last location is kept, and an empty result adds nothing.
        result.lastLocation?.let { fragment.viewModel.locationCache.add(it) }
    }
}

/** Whether the phone's GPS is on. */
class GpsChecker {
    /**
     * Checks only the GPS provider, not network location.
     */
    fun checkIsGpsOn(context: Context): Boolean =
        context.getSystemService(LocationManager::class.java).isProviderEnabled(LocationManager.GPS_PROVIDER)
}

class GpsCheckerInitializer(@Suppress("UNUSED_PARAMETER") fragment: TrackingMapFragment, @Suppress("UNUSED_PARAMETER") id: Int) : () -> GpsChecker {
    override fun invoke() = GpsChecker()
}

/** A point of interest handed back by the race detail sheet. */
object RaceDetailPoi {
    /**
     * A point of interest travels through a Bundle as a JSON string, encoded and decoded by this
     * one Moshi adapter.
     */
    private val adapter = nu.veldezo.event_core.di.AppModule.provideMoshi().adapter(Poi::class.java)

    fun toBundle(poi: Poi) = bundleOf("poi" to adapter.toJson(poi))

    /**
     * A missing "poi" key gives null.
     */
    fun fromBundle(bundle: android.os.Bundle): Poi? = bundle.getString("poi")?.let(adapter::fromJson)
}

/** A page per tracked participant: name, start number, distance covered and the expected finish; a tap opens the participant. */
class QueryPagerAdapter(@Suppress("UNUSED_PARAMETER") fragment: TrackingMapFragment, private val onClick: (Any?) -> Unit) :
    ListAdapter<ParticipantProgress, QueryPagerAdapter.Holder>(Diff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
    }

    private object Diff : DiffUtil.ItemCallback<ParticipantProgress>() {
        /**
         * Pages are matched by participant id, and a match is redrawn only when equals reports a
         * change.
         */
        override fun areItemsTheSame(oldItem: ParticipantProgress, newItem: ParticipantProgress) = oldItem.participant.id == newItem.participant.id
        override fun areContentsTheSame(oldItem: ParticipantProgress, newItem: ParticipantProgress) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_tracking_page, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val page = getItem(position)
        val participant = page.participant
        // listOfNotNull drops a missing start number, leaving just the name. Otherwise the parts
        // are joined by two spaces, as in "12  Ann Lee".
        holder.name.text = listOfNotNull(participant.startNumber, "${participant.firstName} ${participant.lastName}").joinToString("  ")
        holder.details.text = when (participant.state.raceState) {
            RaceState.BEFORE -> holder.itemView.context.getString(R.string.tracking_not_started)
            // progressDistance is in metres, so 12345.0 shows as "12.35 km". format uses the
            // default locale, so the decimal separator can be a comma.
            RaceState.DURING -> "%.2f km · %s".format(page.progressDistance / 1000, participant.elapsedTimeText())
            RaceState.AFTER -> holder.itemView.context.getString(R.string.tracking_finished, participant.elapsedTimeText())
        }
        // The listener passes the whole page, which reaction 8 reads for the participant id.
        holder.itemView.setOnClickListener { onClick(page) }
    }
}

/**
 * The tracking map's markers: one per tracked participant, placed on the course at the distance they covered, with a
 * circle around them shown while they are selected; and the chosen race's course: its line in sections, its timing
 * loops and points of interest.
 */
class MarkerManager {
    @JvmField
    var selectedMarkerId: Long? = null

    /**
     * Participant markers keyed by participant id, in insertion order.
     */
    @JvmField
    val markers = LinkedHashMap<Long, Marker>()

    /**
     * The circles drawn around participant markers, keyed by participant id.
     */
    @JvmField
    val polylines = LinkedHashMap<Long, Polygon>()

    /** The course drawn. */
    var journey: JourneySections? = null
        private set

    /** Where each tracked participant stood at the last update. */
    var raceStates: Map<Long, RaceState> = emptyMap()

    private val courseLines = mutableListOf<Polyline>()
    private val courseMarkers = mutableListOf<Marker>()

    fun drawCourse(map: GoogleMap, journey: JourneySections, color: Int) {
        // The previous course's lines and markers are taken off the map before the new one is
        // drawn.
        courseLines.forEach(Polyline::remove)
        courseMarkers.forEach(Marker::remove)
        courseLines.clear()
        courseMarkers.clear()
        this.journey = journey
        journey.sections.forEachIndexed { index, section ->
            // sections alternate between the event's colour and a lighter shade of it
            val shade = if (index % 2 == 0) color else Color.argb(160, Color.red(color), Color.green(color), Color.blue(color))
            courseLines += map.addPolyline(PolylineOptions().addAll(section).color(shade).width(8f))
        }
        // Hidden loops are skipped. A loop whose type is FINISH gets the finish icon. Loops sit at
        // z 500, below points of interest at 600 and participants at 700.
        journey.race.timelines.filter { !it.is_hidden }.forEach { loop ->
            courseMarkers += map.addMarker(
                MarkerOptions().position(LatLng(loop.latitude, loop.longitude)).title(loop.name).zIndex(500f)
                    .icon(BitmapDescriptorFactory.fromResource(if (loop.type.name == "FINISH") R.drawable.ic_finish else R.drawable.ic_timeline))
            ).also { it.tag = loop }
        }
        journey.layer.pois.forEach { poi ->
            courseMarkers += map.addMarker(
                MarkerOptions().position(LatLng(poi.latitude, poi.longitude)).title(poi.name).zIndex(600f)
                    .icon(BitmapDescriptorFactory.fromResource(poi.icon?.imageRes ?: R.drawable.ic_poi))
            ).also { it.tag = poi }
        }
    }

    fun updateParticipants(map: GoogleMap, pages: List<ParticipantProgress>) {
        // Without a drawn course, participant markers are left as they were.
        val course = journey?.course ?: return
        val ids = pages.map { it.participant.id }.toSet()
        (markers.keys - ids).forEach { id ->
            markers.remove(id)?.remove()
            polylines.remove(id)?.remove()
        }
        pages.forEach { page ->
            val id = page.participant.id
            val position = course.at(page.progressDistance)
            // A marker is created once per participant. Later updates only move it.
            val marker = markers.getOrPut(id) {
                map.addMarker(
                    MarkerOptions().position(position).title("${page.participant.firstName} ${page.participant.lastName}")
                        .zIndex(if (id == selectedMarkerId) Float.MAX_VALUE else 700f).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_running))
                ).also { it.tag = id }
            }
            marker.position = position
            polylines.remove(id)?.remove()
            // The circle is rebuilt at each update around the new position and is visible only for
            // the selected participant.
            polylines[id] = map.addPolygon(PolygonOptions().addAll(circle(position, 40.0)).strokeWidth(2f).visible(id == selectedMarkerId))
        }
    }

    /**
     * Forgets every map object and stored state, so the next drawCourse and updateParticipants
     * start from nothing.
     */
    fun clear() {
        markers.clear()
        polylines.clear()
        courseLines.clear()
        courseMarkers.clear()
        journey = null
        raceStates = emptyMap()
    }

    /**
     * Twelve points at 30° steps. Metres are turned into degrees at 111195 m per degree of
     * latitude, and longitude is widened by 1/cos(latitude). A 40 m radius is about 0.00036° of
     * latitude; at 60° latitude it is about 0.00072° of longitude.
     */
    private fun circle(center: LatLng, radius: Double): List<LatLng> = (0 until 12).map { i ->
        val angle = Math.toRadians(i * 30.0)
        LatLng(
            center.latitude + radius / 111_195.0 * Math.cos(angle),
            center.longitude + radius / (111_195.0 * Math.cos(Math.toRadians(center.latitude))) * Math.sin(angle),
        )
    }
}
