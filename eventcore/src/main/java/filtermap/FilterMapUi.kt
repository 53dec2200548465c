package filtermap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import eventfilter.EventFilter
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.FragmentEventsFilterMapBinding
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey
import permissions.LocationPermissions

/** Opens the detail sheet of [event]. */
fun openEventDetail(fragment: Fragment, event: Event) {
    fragment.findNavController().navigate(R.id.eventDetailBottomSheetFragment, bundleOf("eventId" to event.id))
}

/**
 * The map's reactions: 0 a date range chosen in the app, 1 the events found (markers and cards), 2 the kept filter, 3 the
 * filter's keys that are set, 4 the user's place, 5 the search results, 6 the search text, 8 the view destroyed, 9 an
 * event's card chosen, 10 an event saved or no longer saved.
 */
class FilterMapActions(private val fragment: EventsFilterMapFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (value as DateRange?)?.let { fragment.viewModel.setDateRange(it) }
            1 -> showEvents(value as List<Event>)
            2 -> {
                val filter = value as EventFilter
                if (filter.radius != null && fragment.viewModel.location.value == null) {
                    fragment.viewModel.location.value = LocationPermissions.lastLocation(fragment.requireContext())
                }
                fragment.viewModel.loadEvents(filter)
            }
            3 -> {
                val keys = value as Set<EventFilterKey>
                fragment.binding.distanceFilter.isSelected = EventFilterKey.RADIUS in keys
                fragment.binding.sportFilter.isSelected = EventFilterKey.SPORT in keys
            }
            4 -> fragment.viewModel.filter.value?.takeIf { it.radius != null && value != null }?.let { fragment.viewModel.loadEvents(it) }
            5 -> {
                val results = value as List<Event>
                fragment.concatAdapter.submitList(results)
                fragment.binding.sheet.resultsRecycler.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
            }
            6 -> fragment.viewModel.search(value as String)
            8 -> (value as FragmentEventsFilterMapBinding).sheet.let {
                it.eventsRecycler.adapter = null
                it.resultsRecycler.adapter = null
            }
            9 -> openEventDetail(fragment, value as Event)
            10 -> fragment.mainViewModel.toggleFavourite(fragment.requireContext(), value as Event)
        }
    }

    /** A marker for each event with a place (the camera shows them all), and a card for each event. */
    private fun showEvents(events: List<Event>) {
        fragment.eventsAdapter.submitList(events)
        val map = fragment.map ?: return
        map.clear()
        fragment.selectedMarker = null
        val bounds = LatLngBounds.Builder()
        events.forEach { event ->
            val position = event.getLatLng() ?: return@forEach
            val marker = map.addMarker(MarkerOptions().position(position)) ?: return@forEach
            fragment.replaceMarker(marker, event, false)
            bounds.include(position)
        }
        val view = fragment.binding.map
        if (events.any { it.getLatLng() != null }) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), 0))
        }
    }
}

/** A tapped marker becomes the chosen one and opens its event; the answer to the location permission shows the user. */
class FilterMapListener(private val fragment: EventsFilterMapFragment) : GoogleMap.OnMarkerClickListener, ActivityResultCallback<Map<String, Boolean>> {
    override fun onMarkerClick(marker: Marker): Boolean {
        val event = marker.tag as? Event ?: return false
        fragment.selectedMarker?.let { (previous, previousEvent) -> fragment.replaceMarker(previous, previousEvent, false) }
        fragment.replaceMarker(marker, event, true)
        openEventDetail(fragment, event)
        return true
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        if (result.values.any { it } && LocationPermissions.hasLocationPermission(fragment.requireContext(), false)) {
            fragment.map?.setMyLocationEnabled(true)
            fragment.viewModel.location.value = LocationPermissions.lastLocation(fragment.requireContext())
        }
    }
}

/** The filter chips (0 distance, 1 sport) open the filter sheet. */
class FilterClickListener(private val fragment: EventsFilterMapFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.args.value as NavController).navigate(R.id.eventFilterBottomSheetFragment)
    }
}

/** 0: a sheet over the map closed: the chosen marker is chosen no more. */
class SheetClosedListener(private val id: Int, private val fragment: EventsFilterMapFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        fragment.selectedMarker?.let { (marker, event) ->
            fragment.selectedMarker = null
            fragment.replaceMarker(marker, event, false)
        }
    }
}

/** Cards of the events on the map: name, date and place; a tap chooses one ([onClick]). */
class FilterEventsAdapter(private val onClick: (Any?) -> Unit) : ListAdapter<Event, FilterEventsAdapter.Holder>(EventDiff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val event = getItem(position)
        holder.name.text = event.name
        holder.details.text = listOfNotNull(event.formatDateFrom().ifEmpty { null }, event.city).joinToString(" · ")
        holder.itemView.setOnClickListener { onClick(event) }
    }
}

/** Events are the same when their ids are. */
object EventDiff : DiffUtil.ItemCallback<Event>() {
    override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
}
