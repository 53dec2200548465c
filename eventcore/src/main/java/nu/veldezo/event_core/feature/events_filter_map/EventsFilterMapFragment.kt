/*
 * Shows events on a full-screen map under a draggable bottom sheet that holds the event list,
 * search results and the distance and sport filters. onViewCreated wires the filters and search
 * box, sets up the sheet behavior and its callback, and attaches both adapters. It observes the
 * date range and the view model's events, filter, filter state, location and search results, then
 * launches setupMap. setupMap loads and styles the map, replays the current events onto it, and
 * either enables the my-location layer or asks for location permission. It reveals the map only
 * after updateMapOffset has positioned it against the sheet. Marker selection swaps markers
 * through replaceMarker and keeps the chosen one in selectedMarker.
 */
package nu.veldezo.event_core.feature.events_filter_map

import actions.FragmentAction
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import bottomsheet.MapSheetCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import dagger.hilt.android.AndroidEntryPoint
import eventlist.EventsAdapter
import filtermap.FilterClickListener
import filtermap.FilterEventsAdapter
import filtermap.FilterMapActions
import filtermap.FilterMapListener
import filtermap.SheetClosedListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import lazies.FragmentLazies
import list.SpacingItemDecoration
import listeners.EventListListener
import markers.MarkerIcons
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.databinding.FragmentEventsFilterMapBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import permissions.LocationPermissions
import views.onTextChanged

@AndroidEntryPoint
class EventsFilterMapFragment : Hilt_EventsFilterMapFragment() {

    /**
     * Null until setupMap finishes, so updateMapOffset and replaceMarker check it before touching
     * the map.
     */
    var map: GoogleMap? = null
    /**
     * Holds the last marker added as selected, together with its event. replaceMarker never clears
     * it when it adds an unselected marker.
     */
    var selectedMarker: Pair<Marker, Event>? = null
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    val binding: FragmentEventsFilterMapBinding by viewBinding(
        FragmentEventsFilterMapBinding::bind,
        onViewDestroyed = FilterMapActions(this, 8)
    )
    val viewModel: EventsFilterMapViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    val args = FragmentLazies.create(this)
    /**
     * Registered at construction time, which the Activity Result API requires before the fragment
     * is created. FilterMapListener receives the permission results.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), FilterMapListener(this))
    /**
     * Kept as a field so that the same callback instance is the one added to the sheet behavior.
     */
    val bottomSheetCallback = MapSheetCallback(2, this)
    val eventsAdapter = FilterEventsAdapter(FilterMapActions(this, 9))
    val concatAdapter = EventsAdapter(
        true,
        EventListListener(4, this),
        FilterMapActions(this, 10),
        FragmentAction(6, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens under the "sheet_closed" key; the listener is set in onCreate, so it exists
        // before any view does.
        setFragmentResultListener("sheet_closed", SheetClosedListener(0, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.distanceFilter.setOnClickListener(FilterClickListener(this, 0))
        binding.sportFilter.setOnClickListener(FilterClickListener(this, 1))
        val searchBarInput = binding.searchBarInput
        searchBarInput.onTextChanged(FilterMapActions(this, 6))

        // The sheet state is set before the callback is added, so the callback does not receive
        // this first change.
        val behavior = BottomSheetBehavior.from<View>(binding.sheet.root)
        behavior.setState(6)
        behavior.addBottomSheetCallback(bottomSheetCallback)
        val peekContent = binding.sheet.peekContent
        // The measured height is only known after layout, so the peek height is applied from
        // doOnLayout and fits the peek content exactly.
        peekContent.doOnLayout {
            behavior.setPeekHeight(it.measuredHeight)
        }
        bottomSheetBehavior = behavior

        val eventsRecycler = binding.sheet.eventsRecycler
        eventsRecycler.addItemDecoration(SpacingItemDecoration(R.dimen.spacing_general_small))
        eventsRecycler.adapter = eventsAdapter
        binding.sheet.resultsRecycler.adapter = concatAdapter

        // The date range comes from the activity-scoped MainViewModel, so it is shared with other
        // screens, while the rest come from this fragment's own view model.
        mainViewModel.dateRange.observe(viewLifecycleOwner, Observer(FilterMapActions(this, 0)))
        viewModel.events.observe(viewLifecycleOwner, Observer(FilterMapActions(this, 1)))
        viewModel.filter.observe(viewLifecycleOwner, Observer(FilterMapActions(this, 2)))
        viewModel.filterState.observe(viewLifecycleOwner, Observer(FilterMapActions(this, 3)))
        viewModel.location.observe(viewLifecycleOwner, Observer(FilterMapActions(this, 4)))
        viewModel.searchResults.observe(viewLifecycleOwner, Observer(FilterMapActions(this, 5)))

        lifecycleScope.launch {
            setupMap(this@EventsFilterMapFragment)
        }
    }

    /**
     * Swaps a marker for a new one at the same position rather than changing it in place, then
     * removes the old one. The old marker is removed even when the map is null and no replacement
     * is added.
     */
    fun replaceMarker(marker: Marker, event: Event, isSelected: Boolean) {
        // An event with an empty allSports list falls back to Sport.UNKNOWN for its icon.
        val sport = event.allSports.firstOrNull() ?: Sport.UNKNOWN
        val currentMap = map
        if (currentMap != null) {
            val options = MarkerOptions()
            options.position(marker.position)
            // A selected marker gets the largest z-index so it draws above every unselected
            // marker, which sits at 400.
            options.zIndex(if (isSelected) Float.MAX_VALUE else 400f)
            options.icon(MarkerIcons.sportMarker(requireContext(), sport, isSelected))
            // Anchoring at the bottom centre puts the icon's tip on the event's position.
            options.anchor(0.5f, 1f)
            options.alpha(1f)

            val newMarker = currentMap.addMarker(options)
            if (newMarker != null) {
                // The event is stored as the tag so that a marker click can be traced back to its
                // event.
                newMarker.tag = event
                if (isSelected) {
                    selectedMarker = Pair(newMarker, event)
                }
            }
        }
        marker.remove()
    }

    companion object {
        @JvmStatic
        fun updateMapOffset(fragment: EventsFilterMapFragment, fullHeight: Int, sheetY: Float) {
            // Shift the map up by half of the area covered by the sheet
            val offset = (fullHeight - sheetY) / 2
            // For example, with fullHeight 2000 and sheetY 1200 the sheet covers 800 px, so offset
            // is 400: the map view moves to y = -400 and gets 400 px of padding at top and bottom.
            // That keeps the map's visible centre above the sheet; toInt truncates a fractional
            // offset such as 400.5 to 400.
            fragment.binding.map.y = 0 - offset
            val map = fragment.map
            if (map != null) {
                val padding = offset.toInt()
                map.setPadding(0, padding, 0, padding)
            }
        }

        @JvmStatic
        suspend fun setupMap(fragment: EventsFilterMapFragment) {
            // Uses the SupportMapFragment already declared in the layout's map container, unlike a
            // map fragment created in code.
            val mapFragment = fragment.binding.map.getFragment<SupportMapFragment>()
            val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
                mapFragment.getMapAsync { continuation.resume(it) }
            }
            // Wait until the map has finished loading
            suspendCoroutine<Unit> { continuation ->
                map.setOnMapLoadedCallback { continuation.resume(Unit) }
            }

            val context = fragment.context
            if (context != null) {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_no_icons))
            }
            map.getUiSettings().setMyLocationButtonEnabled(false)
            map.setOnMarkerClickListener(FilterMapListener(fragment))
            fragment.map = map
            // Events may have been delivered before the map existed, so the current value is
            // passed again to the same handler that observes events.
            fragment.viewModel.events.value?.let { FilterMapActions(fragment, 1)(it) }

            // With permission already granted, the my-location layer is enabled on the stored map.
            // Otherwise both fine and coarse location are requested, and FilterMapListener handles
            // the answer.
            if (LocationPermissions.hasLocationPermission(fragment.requireContext(), false)) {
                val currentMap = fragment.map
                if (LocationPermissions.hasLocationPermission(fragment.requireContext(), false) && currentMap != null) {
                    currentMap.setMyLocationEnabled(true)
                }
            } else {
                val permissionContext = fragment.requireContext()
                val resultLauncher = fragment.permissionLauncher
                if (!LocationPermissions.hasLocationPermission(permissionContext, false)) {
                    resultLauncher.launch(
                        arrayOf(
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                        )
                    )
                }
            }

            // The map is only shown once its offset has been applied
            fragment.binding.map.doOnLayout {
                // The sheet's current y is read at this point, so the first offset matches the
                // sheet position that the behavior has already set.
                updateMapOffset(fragment, it.measuredHeight, fragment.binding.sheet.root.y)
                fragment.binding.map.visibility = View.VISIBLE
            }
        }
    }
}
