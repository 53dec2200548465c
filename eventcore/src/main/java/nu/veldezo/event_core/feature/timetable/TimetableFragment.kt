/*
 * Shows a race's timetable. onCreate passes the raceId navigation argument to TimetableViewModel
 * and starts loading the race and its timetable. onViewCreated wires the buttons and colors,
 * attaches the list adapter, observes the view model's race, items, loading state and one-shot
 * events, and prepares the embedded Google map. loadMapAsync waits for the map to be delivered and
 * then for its first render, and only then styles it, configures its UI and stores it in map.
 */
package nu.veldezo.event_core.feature.timetable

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import colors.primaryColor
import colors.primaryColorStateList
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import dagger.hilt.android.AndroidEntryPoint
import events.observeEvent
import features.setupForFeatures
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentTimetableBinding
import nu.veldezo.event_core.global.Feature
import timetable.TimetableAdapter
import timetable.TimetableFragmentArgs
import util.toColorStateList
import viewbinding.viewBinding

@AndroidEntryPoint
class TimetableFragment : Hilt_TimetableFragment() {

    private val binding by viewBinding(FragmentTimetableBinding::bind) { map = null }
    private val viewModel by viewModels<TimetableViewModel>()
    private val navController by lazyNavController()
    private val args by navArgs<TimetableFragmentArgs>()

    private var map: GoogleMap? = null

    private val adapter = TimetableAdapter(TimetableAdapter.DIFF)

    /**
     * onCreate runs per fragment instance, not per view, so coming back from the back stack with a
     * recreated view does not start the loads again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = viewModel
        val raceId = args.raceId
        // Set directly on the main thread before either load starts.
        model.raceId.value = raceId
        // The race and the timetable load in two separate coroutines, so they run concurrently.
        // Because viewModelScope is supervised, one failing does not cancel the other.
        model.viewModelScope.launch {
            model.loadRace(raceId)
        }
        model.viewModelScope.launch {
            model.loadTimetable(raceId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // CHANGING also animates size changes of existing children. contentContainer must have a
        // layoutTransition from its layout, or this call fails.
        binding.contentContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.backButton.setOnClickListener {
        }

        binding.liveTrackingButton.setupForFeatures(arrayOf(Feature.LIVE_TRACKING), true) {
        }

        binding.actionButton.apply {
            iconTint = primaryColorStateList()
            setTextColor(primaryColor())
            setOnClickListener {
            }
        }

        binding.progressBar.indeterminateTintList = primaryColorStateList()

        binding.recyclerView.adapter = adapter

        binding.liveTrackingButton.setTextColor(toColorStateList(primaryColor()))

        viewModel.race.observe(viewLifecycleOwner) {
        }

        viewModel.timetableItems.observe(viewLifecycleOwner) {

        }

        viewModel.isLoading.observe(viewLifecycleOwner) {

        }

        viewModel.events.observeEvent(viewLifecycleOwner) {
        }

        lifecycleScope.launch {
            loadMapAsync()
        }
    }

    private suspend fun loadMapAsync() {
        val mapFragment = binding.mapContainer.getFragment() as SupportMapFragment
        val googleMap = suspendCancellableCoroutine<GoogleMap> { cont ->
            mapFragment.getMapAsync {
                cont.resume(it)
            }
        }
        // Waits until the map has finished rendering.
        suspendCoroutine<Unit> { cont ->
            googleMap.setOnMapLoadedCallback {
                cont.resume(Unit)
            }
        }
        // The coroutine can resume after the fragment is detached, when context is null; then the
        // style is skipped but the rest of the setup still runs.
        context?.let {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(it, R.raw.map_style_no_icons))
        }
        // Returning false keeps the default marker behavior: centring the camera and opening the
        // info window.
        googleMap.setOnMarkerClickListener {
            false
        }
        googleMap.setOnInfoWindowClickListener {
        }
        // The my-location button, the map toolbar and tilt gestures are turned off only once the
        // map has loaded.
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isTiltGesturesEnabled = false
        map = googleMap
    }

}
