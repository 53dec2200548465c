/*
 * Builds an event's detail sheet from its navigation argument, turns the event into text and
 * facts, and handles the sheet's taps. TransformFunction, chosen by id, feeds the view model: 0
 * watches the event, 1 and 2 load its participant count and races, and 3 to 6 derive the title,
 * description, fact rows and title line count. EventDetailHandler writes those values into the
 * fragment's views and map. Facts travel as (string resource, value) pairs from EventDetails.of
 * through TransformFunction 5 into EventInfoAdapter, which keys its rows by the resource.
 * EventDetailClickListener reads the view model's current event when tapped, so the save and open
 * buttons do nothing until the event has loaded.
 */
package ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.navigation.NavArgs
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import active.ActiveEvent
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.databinding.FragmentEventDetailBottomSheetBinding
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel
import session.EventSession

/** The detail sheet's argument: the event to show. */
data class EventDetailBottomSheetFragmentArgs(val eventId: Long) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EventDetailBottomSheetFragmentArgs(bundle.getLong("eventId"))
    }
}

/** What an event's detail sheet shows of it: name, description, its facts (label, value) and place. */
data class EventDetails(val title: String, val description: String?, val rows: List<Pair<Int, String>>, val place: LatLng?, val saved: Boolean) {
    companion object {
        @JvmStatic
        fun of(event: Event) = EventDetails(
            event.name,
            event.description,
            listOfNotNull(
                event.formatDateFrom().ifEmpty { null }?.let { R.string.event_detail_date to it },
                listOfNotNull(event.city, event.country?.name).joinToString(", ").ifEmpty { null }?.let { R.string.event_detail_place to it },
                event.allSports.joinToString(", ") { it.key }.ifEmpty { null }?.let { R.string.event_detail_sports to it },
            ),
            event.getLatLng(),
            event.isFavorite,
        )
    }
}

/**
 * The detail view model's functions: 0 the event (the cached copy, refreshed from the API), 1 the number of its
 * participants, 2 its races; of its details 3 the title, 4 the description, 5 the facts with the races and participants,
 * 6 the title's lines.
 */
class TransformFunction<T>(private val viewModel: EventDetailViewModel, private val id: Int) : (Any?) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): T = result(value) as T

    /**
     * For the else branch, a title longer than 28 characters gets 2 lines: 30 characters give 2,
     * 28 give 1, and null counts as empty, giving 1.
     */
    @Suppress("UNCHECKED_CAST")
    private fun result(value: Any?): Any? = when (id) {
        0 -> liveData {
            // The cached event is emitted through emitSource before the remote call starts; the
            // remote call's result is not emitted here, so only the observed source feeds this
            // LiveData.
            val eventId = value as Long
            emitSource(viewModel.eventRepository.observeEvent(eventId).asLiveData())
            viewModel.withState { viewModel.eventRepository.getRemoteEvent(eventId) }
        }
        // The count is the pagination total when present, else the size of the returned items; if
        // withState yields null, nothing is emitted.
        1 -> liveData { viewModel.withState { viewModel.participantsRepository.search(value as Long, "", 1) }?.let { emit(it.pagination?.total ?: it.items.size) } }
        2 -> liveData { viewModel.withState { viewModel.raceRepository.getRaces(value as Long) }?.let { emit(it) } }
        3 -> (value as EventDetails?)?.title
        4 -> (value as EventDetails?)?.description
        5 -> {
            // The value pairs the details with (participant count, races); either half may be
            // null.
            val (details, counts) = value as Pair<EventDetails?, Pair<Int?, List<Race>?>?>
            // Rows run in order: the event's own facts, then races (only when the list is
            // non-empty), then participants, which appears even for a count of 0.
            details?.rows.orEmpty() + listOfNotNull(
                counts?.second?.takeIf { it.isNotEmpty() }?.let { races -> R.string.event_detail_races to races.joinToString(", ") { it.name } },
                counts?.first?.let { R.string.event_detail_participants to it.toString() },
            )
        }
        else -> if ((value as String?).orEmpty().length > 28) 2 else 1
    }
}

/** The sheet's buttons: 0 close, 1 save the event or no longer, 2 open the event (its timeline). */
class EventDetailClickListener(private val fragment: EventDetailBottomSheetFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The event is read at tap time; while it is null, buttons 1 and 2 do nothing.
        val event = fragment.viewModel.event.value as Event?
        when (id) {
            0 -> fragment.dismiss()
            1 -> event?.let { fragment.mainViewModel.toggleFavourite(fragment.requireContext(), it) }
            2 -> event?.let {
                ActiveEvent.set(it)
                EventSession.currentEvent.value = it
                // Popping up to the sheet inclusively removes it from the back stack, so going
                // back from the timeline skips it.
                fragment.findNavController().navigate(R.id.timeline, bundleOf("event_id" to it.id),
                    NavOptions.Builder().setPopUpTo(R.id.eventDetailBottomSheetFragment, true).build())
            }
        }
    }
}

/** The sheet's reactions: 0 the title, 1 the description, 2 the facts (and the event's place on the map), 3 the view destroyed. */
class EventDetailHandler(private val fragment: EventDetailBottomSheetFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // For 1, the description is split at blank lines with each paragraph as an item, and a
        // null description gives an empty list.
        when (id) {
            0 -> fragment.binding.title.text = value as String?
            1 -> fragment.adapter.submitList((value as String?)?.split("\n\n").orEmpty())
            2 -> {
                fragment.infoAdapter.submitList(value as List<Pair<Int, String>>)
                // The save button's label comes from the view model's current details, not from
                // the rows passed in.
                val details = fragment.viewModel.eventDetails.value as EventDetails?
                fragment.binding.headerButton.setText(if (details?.saved == true) R.string.event_detail_saved else R.string.event_save)
                // Without a map, the facts and button still update and only the marker is skipped.
                val map = fragment.map ?: return
                details?.place?.let {
                    // The map is cleared first so it holds a single marker at the event's place,
                    // shown at zoom 12.
                    map.clear()
                    map.addMarker(MarkerOptions().position(it))
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 12f))
                }
            }
            // Detaching the adapter when the view is destroyed keeps the list from holding onto
            // it.
            3 -> (value as FragmentEventDetailBottomSheetBinding).infoRecyclerView.adapter = null
        }
    }
}

/** 0: space between the facts. */
class EventDetailItemDecoration(private val id: Int, @Suppress("UNUSED_PARAMETER") fragment: EventDetailBottomSheetFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row but the first gets a top offset, so space falls only between rows.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = view.resources.getDimensionPixelSize(R.dimen.spacing_general_small)
    }
}

/** The event's facts: a label and its value a row. */
class EventInfoAdapter(diff: DiffUtil.ItemCallback<Pair<Int, String>>) : ListAdapter<Pair<Int, String>, EventInfoAdapter.Holder>(diff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = ViewCompat.requireViewById(view, R.id.name)
        val value: TextView = ViewCompat.requireViewById(view, R.id.details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The label is a string resource id, bound with setText(Int).
        holder.label.setText(getItem(position).first)
        holder.value.text = getItem(position).second
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Pair<Int, String>>() {
            // Rows are the same item when their label resource matches, so a fact whose value
            // changes is updated in place.
            override fun areItemsTheSame(oldItem: Pair<Int, String>, newItem: Pair<Int, String>) = oldItem.first == newItem.first
            override fun areContentsTheSame(oldItem: Pair<Int, String>, newItem: Pair<Int, String>) = oldItem == newItem
        }
    }
}

/** 0: a tap on the small map of the event does nothing (the map only shows where the event is). */
class EventMapListener(private val id: Int) : GoogleMap.OnMapClickListener {
    override fun onMapClick(point: LatLng) = Unit
}

/** At the end of the title's resizing it shows [lines] lines and takes the height they need. */
class ResizeEndListener(private val view: TextView, private val lines: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Sets the final line count, then wrap-content height, so the view takes the height those
        // lines need.
        view.maxLines = lines
        view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }
}
