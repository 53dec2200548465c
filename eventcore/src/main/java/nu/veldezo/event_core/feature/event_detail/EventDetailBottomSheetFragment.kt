/*
 * Shows one event's details in a bottom sheet dialog: a title, a description, an info list, a
 * content list and a small static map. The event id from the navigation arguments goes into the
 * view model in onCreate. onViewCreated then wires the click listeners, both adapters and the
 * LiveData observers. Last, it launches setupMap, which builds the map inside a child fragment and
 * stores it in the map field only after it has fully loaded.
 */
package nu.veldezo.event_core.feature.event_detail

import com.google.android.material.bottomsheet.BottomSheetDialog
import adapters.ContentAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import config.ConfigBridge
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import lazies.FragmentLazies
import nu.veldezo.event_core.databinding.FragmentEventDetailBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import observers.ViewObserver
import ui.EventDetailBottomSheetFragmentArgs
import ui.EventDetailClickListener
import ui.EventDetailHandler
import ui.EventDetailItemDecoration
import ui.EventInfoAdapter
import ui.EventMapListener
import ui.ResizeEndListener

/**
 * Hilt injects appConfig before onCreate runs, so the field is usable from onCreate onward.
 */
@AndroidEntryPoint
class EventDetailBottomSheetFragment : Hilt_EventDetailBottomSheetFragment() {

    @Inject
    lateinit var appConfig: ConfigBridge

    /**
     * Stays null until setupMap has loaded and styled the map, so any caller must handle the null
     * case.
     */
    var map: GoogleMap? = null

    /**
     * Bound to the fragment view; EventDetailHandler runs as the onViewDestroyed hook when that
     * view goes away.
     */
    val binding: FragmentEventDetailBottomSheetBinding by viewBinding(
        FragmentEventDetailBottomSheetBinding::bind,
        onViewDestroyed = EventDetailHandler(this, 3)
    )

    val viewModel: EventDetailViewModel by viewModels()

    val mainViewModel: MainViewModel by activityViewModels()

    val args = FragmentLazies.create(this)

    val navArgs: EventDetailBottomSheetFragmentArgs by navArgs()

    /**
     * Both adapters live as long as the fragment, not its view, and are attached to the recyclers
     * again each time onViewCreated runs.
     */
    val adapter = ContentAdapter(this, true)

    val infoAdapter = EventInfoAdapter(EventInfoAdapter.DIFF_CALLBACK)

    companion object {
        @JvmStatic
        suspend fun setupMap(fragment: EventDetailBottomSheetFragment) {
            val options = GoogleMapOptions()
            // Lite mode draws a static map image rather than an interactive one.
            options.liteMode(true)

            val mapFragment = SupportMapFragment.newInstance(options)
            val transaction = fragment.childFragmentManager.beginTransaction()
            // Replacing rather than adding leaves just one map fragment in mapContainer if this
            // runs again for a new view.
            transaction.replace(fragment.binding.mapContainer.id, mapFragment, null)
            transaction.commit()

            // The cancellable form lets the coroutine end if lifecycleScope is cancelled before
            // getMapAsync calls back.
            val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
                mapFragment.getMapAsync { continuation.resume(it) }
            }
            // Wait until the map has finished loading
            suspendCoroutine<Unit> { continuation ->
                map.setOnMapLoadedCallback { continuation.resume(Unit) }
            }

            val context = fragment.context
            // The context is null if the fragment was detached during the waits, so the style is
            // skipped in that case.
            if (context != null) {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_no_icons))
            }
            map.setMyLocationEnabled(false)
            map.getUiSettings().setMapToolbarEnabled(false)
            map.setOnMapClickListener(EventMapListener(0))
            fragment.map = map
        }

        @JvmStatic
        fun fadeAndResize(view: TextView, endValue: Int, targetHeight: Int) {
            // Each of the three animations lasts 200 ms and they play one after another, 600 ms in
            // all: fade out, change the height, then fade back in.
            val animate1 = ObjectAnimator.ofFloat(view, "alpha", 0f).apply {
                duration = 200
            }
            val animate2 = ObjectAnimator.ofInt(view, "height", targetHeight).apply {
                duration = 200
                // ResizeEndListener receives endValue when the height animation ends, before the
                // fade-in starts.
                addListener(ResizeEndListener(view, endValue))
            }

            val animate3 = ObjectAnimator.ofFloat(view, "alpha", 1f).apply {
                duration = 200
            }
            AnimatorSet().apply {
                playSequentially(animate1, animate2, animate3)
                start()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model gets the event id before any view observer is attached in onViewCreated.
        viewModel.eventId.setValue(navArgs.eventId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps layout-change animations inside contentLayout so they do not also animate its
        // parent views.
        binding.contentLayout.layoutTransition.setAnimateParentHierarchy(false)
        binding.closeButton.setOnClickListener(EventDetailClickListener(this, 0))
        binding.headerButton.setOnClickListener(EventDetailClickListener(this, 1))
        binding.recyclerView.adapter = adapter
        binding.infoRecyclerView.adapter = infoAdapter
        binding.infoRecyclerView.addItemDecoration(EventDetailItemDecoration(0, this))
        binding.detailsButton.setOnClickListener(EventDetailClickListener(this, 2))

        // All observers use viewLifecycleOwner, so they detach when the view is destroyed and
        // cannot update a stale binding.
        viewModel.titleHeight.observe(viewLifecycleOwner, ViewObserver(5, this))
        viewModel.title.observe(viewLifecycleOwner, Observer(EventDetailHandler(this, 0)))
        viewModel.description.observe(viewLifecycleOwner, Observer(EventDetailHandler(this, 1)))
        viewModel.info.observe(viewLifecycleOwner, Observer(EventDetailHandler(this, 2)))

        lifecycleScope.launch {
            setupMap(this@EventDetailBottomSheetFragment)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With skipCollapsed, a hidden sheet goes straight from expanded to hidden, without
        // stopping at the collapsed state.
        dialog.getBehavior().setSkipCollapsed(true)
        return dialog
    }
}
