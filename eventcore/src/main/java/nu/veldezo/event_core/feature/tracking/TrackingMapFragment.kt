/*
 * Runs a race-tracking map screen. It connects the binding's buttons, pager, bottom sheet and
 * bottom navigation to listener objects, starts the update streams of TrackingViewModel and
 * observes its LiveData and that of GpsTrackingViewModel, then loads the Google map in
 * lifecycleScope. Location access goes through two permission launchers. requestLocationUpdates
 * and initMap ask for fine and coarse location when it is missing, while checkLocationAndRun puts
 * an action behind rationale, permission and GPS checks. onDestroyView undoes the view-time work:
 * it stops location updates, disposes both view models and clears map.
 */
package nu.veldezo.event_core.feature.tracking

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.MainThread
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import bottomsheet.TrackingSheetCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.color.MaterialColors
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTrackingMapBinding
import delegates.FragmentDelegates
import dialog.EventDialogBuilder
import extensions.ViewExtensions
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import pager.TrackingPageCallback
import permission.LocationPermission
import theme.EventColors
import tracking.GpsTracker
import trackingmap.CameraFocusCallback
import trackingmap.GpsCheckerInitializer
import trackingmap.QueryPagerAdapter
import trackingmap.TrackingAnalytics
import trackingmap.TrackingMapCallback
import trackingmap.TrackingMapClickListener
import trackingmap.TrackingMapDialogListener
import trackingmap.TrackingMapListener
import trackingmap.TrackingMapLocationCallback
import trackingmap.TrackingMapObserver
import trackingmap.TrackingMapResultListener
import ui.PagerTransformer

@AndroidEntryPoint
class TrackingMapFragment : Hilt_TrackingMapFragment() {

    val binding by viewBinding(FragmentTrackingMapBinding::bind, onViewDestroyed = TrackingMapCallback(this, 7))

    /**
     * Scoped to this fragment through the viewModels delegate, so it survives view recreation but
     * not removal of the fragment.
     */
    val viewModel by viewModels<TrackingViewModel>()

    val gpsViewModel by viewModels<GpsTrackingViewModel>()

    private val locationHelper by FragmentDelegates.locationHelper(this)

    @Inject
    lateinit var analytics: TrackingAnalytics

    lateinit var gpsTracker: GpsTracker

    /**
     * Set only at the end of initMap, after the map has loaded and been styled, and set back to
     * null in onDestroyView, so callers must allow for null.
     */
    var map: GoogleMap? = null

    val pagerAdapter = QueryPagerAdapter(this, TrackingMapCallback(this, 8))

    /**
     * Assigned in onViewCreated, and the sheet starts hidden.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private val pageChangeCallback = TrackingPageCallback(8, this)

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        TrackingMapListener(this, 1)
    )

    /**
     * Used only by the ESN-registration branch of checkLocationAndRun, so its result goes to a
     * different listener than the plain permission request.
     */
    val rationalePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        TrackingMapListener(this, 2)
    )

    /**
     * Asks for high-accuracy fixes about every 5000 ms and accepts them no faster than every 2500
     * ms.
     */
    private val locationRequest = LocationRequest.create()
        .setInterval(5000L)
        .setFastestInterval(2500L)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

    /**
     * Kept as a single field because removeLocationUpdates must receive the same instance that was
     * passed to requestLocationUpdates to unregister it.
     */
    private val locationCallback = TrackingMapLocationCallback(0, this)

    /**
     * Built lazily, on the first checkLocationAndRun call.
     */
    private val gpsEnabledChecker by lazy(GpsCheckerInitializer(this, 0))

    private val bottomSheetCallback = TrackingSheetCallback(4, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fragment result listeners are registered in onCreate, so they follow the fragment
        // lifecycle and are not re-added each time the view is recreated.
        setFragmentResultListener("request_selected_race", TrackingMapResultListener(this, 0))
        setFragmentResultListener("request_selected_poi", TrackingMapResultListener(this, 1))
        setFragmentResultListener("sheet_closed", TrackingMapResultListener(this, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.viewModel.analytics.onMapScreenOpened()

        // Keep the screen on
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The click listeners share one class and differ only by the number passed with this.
        this.binding.nextButton.setOnClickListener(TrackingMapClickListener(this, 0))

        this.binding.previousButton.setImageTintList(EventColors.primaryTint())
        this.binding.previousButton.setOnClickListener(TrackingMapClickListener(this, 1))

        this.binding.nextWaterButton.setOnClickListener(TrackingMapClickListener(this, 2))

        this.binding.previousWaterButton.setOnClickListener(TrackingMapClickListener(this, 3))

        this.binding.pageIndicator.setSelectedDotColor(EventColors.primaryColor())

        this.binding.fullScreenButton.setOnClickListener(TrackingMapClickListener(this, 4))

        this.binding.bottomNavigation.itemRippleColor = EventColors.rippleTint()
        this.binding.progressBackground.backgroundTintList = EventColors.primaryTint()
        this.binding.progressIndicator.indeterminateTintList = EventColors.primaryTint()

        // The adapter is assigned before attachTo, so the indicator is attached to a pager that
        // already has its adapter.
        with(this.binding.queryPager) {
            setPageTransformer(PagerTransformer(10))
            adapter = this@TrackingMapFragment.pagerAdapter
            this@TrackingMapFragment.binding.pageIndicator.attachTo(this)
            registerOnPageChangeCallback(pageChangeCallback)
        }

        // Set up the bottom sheet
        this.bottomSheetBehavior =
            this.binding.racePromoSheet.bottomSheetRacePromo.run<ScrollView, BottomSheetBehavior<ScrollView>> {
                // The callback is added before the sheet is set to hidden, so state changes from
                // this point on pass through it.
                BottomSheetBehavior.from(this).apply {
                    addBottomSheetCallback(this@TrackingMapFragment.bottomSheetCallback)
                    setState(BottomSheetBehavior.STATE_HIDDEN)
                }
            }

        // Add Tint to navigation view.
        this.binding.bottomNavigation.apply {
            // Selected items take the event primary colour and the others colorOnBackground, which
            // falls back to 0 if the theme lacks the attribute.
            ViewExtensions.tintNavigationItems(
                this,
                EventColors.primaryColor(),
                MaterialColors.getColor(requireContext(), R.attr.colorOnBackground, 0)
            )
            setOnItemSelectedListener(TrackingMapListener(this@TrackingMapFragment, 3))
            // Reset selected view
            this@TrackingMapFragment.binding.bottomNavigation.selectedItemId = R.id.unchecked_default
        }

        this.binding.raceQueriesButton.setOnClickListener(TrackingMapClickListener(this, 5))

        this.binding.closeSheetButton.setOnClickListener(TrackingMapClickListener(this, 6))

        this.binding.closePoiButton.setOnClickListener(TrackingMapClickListener(this, 7))

        this.binding.registerButton.setOnClickListener(TrackingMapClickListener(this, 8))

        this.binding.raceWebsiteButton.setOnClickListener(TrackingMapClickListener(this, 9))

        this.binding.trackingBeaconButton.setOnClickListener(TrackingMapClickListener(this, 10))

        this.binding.esnRegistrationButton.setOnClickListener(TrackingMapClickListener(this, 11))

        this.binding.closeEsnRegistrationButton.setOnClickListener(TrackingMapClickListener(this, 12))

        // The four update streams start on every view creation and are matched by the dispose
        // calls in onDestroyView.
        this.viewModel.startRaceUpdates()
        this.viewModel.startPoiUpdates()
        this.viewModel.startJourneyUpdates()
        this.viewModel.startQueryUpdates()

        // Observers use viewLifecycleOwner, so they detach at onDestroyView and are not stacked
        // when the view is created again.
        this.viewModel.cameraFocusType.observe(viewLifecycleOwner, CameraFocusCallback(22, this))
        this.viewModel.wholeCourseRequested.observe(viewLifecycleOwner, TrackingMapCallback(this, 0))
        this.viewModel.activeJourneySections.observe(viewLifecycleOwner, TrackingMapCallback(this, 1))
        this.viewModel.activePoi.observe(viewLifecycleOwner, TrackingMapCallback(this, 2))
        this.viewModel.queryPage.observe(viewLifecycleOwner, TrackingMapCallback(this, 3))
        this.viewModel.queryPages.observe(viewLifecycleOwner, TrackingMapObserver(this, 2))

        this.gpsViewModel.currentRaceAthlete.observe(viewLifecycleOwner, TrackingMapCallback(this, 4))
        this.gpsViewModel.currentRace.observe(viewLifecycleOwner, TrackingMapCallback(this, 5))
        this.gpsViewModel.gpsDialogResolution.observe(viewLifecycleOwner, TrackingMapCallback(this, 6))

        // initMap suspends until the map is ready and loaded, so it runs in a coroutine and the UI
        // setup above does not wait for it.
        lifecycleScope.launch {
            initMap(this@TrackingMapFragment)
        }
    }

    /**
     * Location updates are removed here while requireContext still succeeds, and map is cleared so
     * no later code draws on a map whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.removeLocationUpdates()
        this.viewModel.dispose()
        this.gpsViewModel.dispose()
        this.map = null
    }

    /**
     * extraInfo is passed straight to LocationPermission.isGranted and is false by default.
     */
    private fun hasLocationPermission(extraInfo: Boolean = false) : Boolean {
        return LocationPermission.isGranted(requireContext(), extraInfo)
    }

    /**
     * Lint's permission check is suppressed because the request runs only after
     * hasLocationPermission returns true, and otherwise the permission launcher asks for fine and
     * coarse location. Fixes are delivered to locationCallback on the main looper.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        if (this.hasLocationPermission()) {
            val client = LocationServices.getFusedLocationProviderClient(requireContext())
            client.requestLocationUpdates(
                this.locationRequest,
                this.locationCallback,
                Looper.getMainLooper()
            )
        } else if (!this.hasLocationPermission()) {
            this.locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    @MainThread
    private fun removeLocationUpdates() {
        val client = LocationServices.getFusedLocationProviderClient(requireContext())
        client.removeLocationUpdates(this.locationCallback)
    }

    /**
     * Shows a single OK-button dialog with no click listener attached.
     */
    private fun showNetworkError() {
        val builder = EventDialogBuilder(requireContext())
        builder.setIcon(R.drawable.ic_reset, null)
        builder.setTitle(R.string.general_oops)
        builder.setMessage(R.string.network_error_generic)
        builder.setPositiveText(builder.context.getString(R.string.general_ok), null)
        builder.show()
    }

    /**
     * The checks run in a fixed order and the first match wins. With a rationale due, the
     * rationale dialog shows even if GPS is off. If isEsnRegistration is true and permission is
     * missing, the rationale launcher asks for it. If GPS is off, the enable-GPS dialog shows.
     * Otherwise onSuccess runs. For example, with isEsnRegistration false, permission denied, no
     * rationale due and GPS on, onSuccess runs without permission.
     */
    fun checkLocationAndRun(
        isEsnRegistration: Boolean,
        onSuccess: () -> Unit,
    ) {
        val hasPermission = this.hasLocationPermission(true)

        val shouldDisplayRationalePermission =
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        // GPS state is read up front, even on branches that never use it.
        val gpsEnabled = this.gpsEnabledChecker.checkIsGpsOn(requireContext())

        if (shouldDisplayRationalePermission) {
            this.showPermissionRationale()
        } else if (isEsnRegistration && hasPermission.not()) {
            if (!hasLocationPermission(true)) {
                rationalePermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        } else if (gpsEnabled.not()) {
            val builder = EventDialogBuilder(requireContext())
            builder.setIcon(R.drawable.ic_signal, null)
            builder.setTitle(R.string.profile_setup_gps_enable_gps)
            builder.setMessage(R.string.profile_setup_gps_description)
            builder.setPositiveButton(R.string.profile_setup_gps_enable_gps, TrackingMapDialogListener(this, 2))
            builder.setNegativeButton(R.string.general_cancel)
            builder.show()
        } else {
            onSuccess.invoke()
        }
    }

    /**
     * Explains why location is needed, and the grant button's action is left to
     * TrackingMapDialogListener.
     */
    private fun showPermissionRationale() {
        val builder = EventDialogBuilder(requireContext())
        builder.setIcon(R.drawable.ic_signal, null)
        builder.setTitle(R.string.gps_tracking_permission_rationale_title)
        builder.setMessage(R.string.gps_tracking_permission_rationale_message)
        builder.setPositiveButton(R.string.gps_tracking_permission_rationale_grant, TrackingMapDialogListener(this, 1))
        builder.setNegativeButton(R.string.general_cancel)
        builder.show()
    }

    companion object {
        /**
         * Takes the fragment explicitly because it lives in the companion object. It first
         * suspends until getMapAsync delivers the map, then suspends again until the map reports
         * it has loaded. Only after that are the style, UI settings and marker listener applied
         * and the map published to fragment.map.
         */
        private suspend fun initMap(
            fragment: TrackingMapFragment,
        ) {
            val mapFragment = fragment.binding.mapContainer.getFragment<SupportMapFragment>()
            val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
                mapFragment.getMapAsync { continuation.resume(it) }
            }
            // Wait until the map has finished loading
            suspendCoroutine<Unit> { continuation ->
                map.setOnMapLoadedCallback { continuation.resume(Unit) }
            }

            // The style is skipped when the fragment no longer has a context, because loading the
            // raw style resource needs one.
            fragment.context?.let { context ->
                map.setMapStyle(
                    com.google.android.gms.maps.model.MapStyleOptions
                        .loadRawResourceStyle(context, R.raw.map_style_no_icons)
                )
            }

            // The built-in my-location button is hidden, and only the location layer may be turned
            // on below.
            map.getUiSettings().setMyLocationButtonEnabled(false)
            map.setOnMarkerClickListener(TrackingMapListener(fragment, 0))

            fragment.map = map

            // The my-location layer needs a location permission, so it is enabled only when
            // permission is granted, and otherwise the permission launcher is started.
            if (fragment.hasLocationPermission()) {
                fragment.map?.setMyLocationEnabled(true)
            } else if (!fragment.hasLocationPermission()) {
                fragment.locationPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }
    }
}
