/*
 * Shows one share-result selfie page. It inflates its layout, tints the progress bar, observes the
 * ShareResultViewModel shared with the host activity, and sets up the embedded Google map.
 * loadMapAsync waits twice, first for getMapAsync to hand over the GoogleMap and then for the
 * map's first render. Only after both does it apply UI settings and store the instance in map, so
 * map is null until the map is ready.
 */
package nu.veldezo.event_core.feature.share_result

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import colors.primaryColorStateList
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import nu.veldezo.event_core.databinding.FragmentShareResultSelfiePageBinding
import viewbinding.viewBinding

@SuppressLint("PotentialBehaviorOverride")
class ScreenSlideShareResultSelfieFragment : Fragment() {

    private val binding by viewBinding(FragmentShareResultSelfiePageBinding::bind) { map = null }
    /**
     * activityViewModels gives this page the same ShareResultViewModel instance as the activity
     * and its other fragments.
     */
    private val shareResultViewModel by activityViewModels<ShareResultViewModel>()

    private var map: GoogleMap? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_share_result_selfie_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.progressBar.indeterminateTintList = primaryColorStateList()

        shareResultViewModel.displayMap.observe(viewLifecycleOwner) {
        }

        shareResultViewModel.selfieOverlays.observe(viewLifecycleOwner) {
        }

        lifecycleScope.launch {
            loadMapAsync()
        }

        // Registered on the activity's fragment manager under "requestKey" and bound to the view
        // lifecycle, so the listener is removed when this view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestKey",
            viewLifecycleOwner
        ) { _, _ -> }
    }

    private suspend fun loadMapAsync() {
        // mapContainer must host a SupportMapFragment, or this cast throws ClassCastException.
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
        googleMap.uiSettings.isZoomControlsEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.setOnMapClickListener {
        }
        googleMap.setOnMarkerClickListener {
            // Returning false keeps the map's default marker-click behavior of centring the camera
            // and showing the info window.
            false
        }
        map = googleMap
    }

}
