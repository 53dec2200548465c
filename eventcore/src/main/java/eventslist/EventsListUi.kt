/*
 * Builds the events list screen: a binding for its layout, one action class that handles each of
 * the list's reactions by an integer id, an adapter for the filter presets below the events, and a
 * task that stores a chosen filter. The presets arrive as id 3 and go to `FooterAdapter.submit`. A
 * tap on a preset goes to the action with id 0, which hands it to the view model's `applyPreset`.
 * The found events arrive as id 4, and a chosen event as id 1, which stores it and opens its
 * timeline. `ApplyPresetTask` only writes the filter to the view model's filter repository.
 */
package eventslist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import active.ActiveEvent
import analytics.AnalyticsTracker
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentEventsListBinding
import eventfilter.EventFilter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.feature.events_list.EventsListFragment
import nu.veldezo.event_core.feature.events_list.EventsListViewModel
import nu.veldezo.shared.data.model.NetworkError
import session.EventSession

/** Analytics of the events list screen. */
class EventsListAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Binds the events list's layout. */
object EventsListBindingFactory : (Fragment) -> FragmentEventsListBinding {
    /**
     * `requireView` throws if the fragment has no view yet or it has been destroyed, so this may
     * only run while the view exists.
     */
    override fun invoke(fragment: Fragment) = FragmentEventsListBinding.bind(fragment.requireView())
}

/** The list's reactions: 0 a preset chosen, 1 an event chosen, 2 loading failed, 3 the presets, 4 the events found. */
class EventsListAction(private val fragment: EventsListFragment, private val id: Int) : (Any?) -> Unit {
    /**
     * The suppression covers the list casts in cases 3 and 4, which cannot check the generic
     * element types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Each id expects one value type, and a value of another type throws `ClassCastException`;
        // an unknown id does nothing.
        when (id) {
            0 -> fragment.viewModel.applyPreset(value as EventFilterPreset)
            1 -> {
                // The event is put into `ActiveEvent` and `EventSession` before `navigate`, so
                // both already hold it when the timeline is opened with its id.
                val event = value as Event
                ActiveEvent.set(event)
                EventSession.currentEvent.value = event
                (fragment.fragmentLazy.value as NavController).navigate(R.id.timeline, bundleOf("event_id" to event.id))
            }
            // A null error shows nothing, and an error with no message shows the general error
            // text.
            2 -> (value as NetworkError?)?.let { error ->
                Snackbar.make(fragment.requireView(), error.message ?: fragment.getString(R.string.general_error), Snackbar.LENGTH_LONG).show()
            }
            // Each pair is a preset and whether it is the applied one.
            3 -> fragment.footerAdapter.submit(value as List<Pair<EventFilterPreset, Boolean>>)
            4 -> {
                // The spinner stops as soon as any list arrives, including an empty one.
                fragment.binding.swipeRefresh.isRefreshing = false
                fragment.eventsAdapter.submitList(value as List<Event>)
            }
        }
    }
}

/**
 * The filter presets below the events, the applied one selected; with [showReset] a last row resets the filter.
 * [selected] is the preset shown as applied before the first list arrives.
 */
class FooterAdapter(
    private val showReset: Boolean,
    private val onPreset: (Any?) -> Unit,
    private val selected: EventFilterPreset?,
    private val onReset: () -> Unit,
) : RecyclerView.Adapter<FooterAdapter.Holder>() {
    /**
     * Before the first `submit`, a given `selected` P yields `[(P, true)]`, which is one row
     * marked applied; a null `selected` yields no rows.
     */
    private var presets: List<Pair<EventFilterPreset, Boolean>> = selected?.let { listOf(it to true) }.orEmpty()

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    fun submit(items: List<Pair<EventFilterPreset, Boolean>>) {
        presets = items
        notifyDataSetChanged()
    }

    /**
     * The reset row comes after the presets, so 3 presets with `showReset` give 4 items and
     * position 3 is the reset row.
     */
    override fun getItemCount() = presets.size + if (showReset) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_events_footer, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // `getOrNull` returns null only past the last preset, which is the reset row's position.
        val item = presets.getOrNull(position)
        if (item == null) {
            holder.view.setText(R.string.events_filter_preset_all)
            holder.view.setOnClickListener { onReset() }
            return
        }
        holder.view.setText(item.first.title)
        // The selection state and the click listener are set on every bind because holders are
        // reused across positions.
        holder.view.isSelected = item.second
        holder.view.setOnClickListener { onPreset(item.first) }
    }
}

/** Makes [filter] the list's active filter; the events are then loaded for it. */
class ApplyPresetTask(
    private val viewModel: EventsListViewModel,
    private val filter: EventFilter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This only stores the filter; the passed scope and continuation are not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventFilterRepository.setActiveFilter(filter)
    }
}
