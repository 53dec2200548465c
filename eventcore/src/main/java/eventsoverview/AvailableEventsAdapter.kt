/*
 * Supplies two adapters for the events overview: the events a user can open, and a fixed set of
 * three navigation rows. `ObserveEventsTask` chains the footer after the events in a
 * `ConcatAdapter` once a non-empty list has been applied. `AvailableEventsAdapter` is a
 * `ListAdapter`, so new lists are compared with `Diff` and only changed rows are rebound. Clicks
 * are passed out as the tapped `Event`, or as the destination id of a footer row.
 */
package eventsoverview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.Event

/** The events a user can open: name, and date and place; showing the last one calls [onEnd] (a list that pages loads on). */
class AvailableEventsAdapter @JvmOverloads constructor(private val onClick: (Event) -> Unit, private val onEnd: () -> Unit = {}) :
    ListAdapter<Event, AvailableEventsAdapter.Holder>(Diff) {

    // `requireViewById` throws if the inflated layout lacks `name` or `details`.
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById<TextView>(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById<TextView>(view, R.id.details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val event = getItem(position)
        holder.name.text = event.name
        // A date D and a city C give "D · C". An empty date or a null city is left out, so with
        // both missing the text is empty.
        holder.details.text = listOfNotNull(event.formatDateFrom().ifEmpty { null }, event.city).joinToString(" · ")
        holder.itemView.setOnClickListener { onClick(event) }
        // `onEnd` runs on every bind of the last position, not once. Scrolling back to the end or
        // rebinding calls it again; by default it does nothing.
        if (position == itemCount - 1) onEnd()
    }

    // Rows with equal ids count as the same item, so they can move or animate, while full equality
    // decides whether a row is rebound.
    private object Diff : DiffUtil.ItemCallback<Event>() {
        override fun areItemsTheSame(oldItem: Event, newItem: Event) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Event, newItem: Event) = oldItem == newItem
    }
}

/** The rows below the events: all events, the events on the map, the saved events ([onRow] gets the destination). */
class EventsFooterAdapter(private val onRow: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each pair is a navigation destination and its label, shown in this order.
     */
    private val rows = listOf(
        R.id.eventsListFragment to R.string.events_overview_all_events,
        R.id.eventsFilterMapFragment to R.string.events_overview_map,
        R.id.saved_events to R.string.events_overview_saved_events,
    )

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_events_footer, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).setText(rows[position].second)
        // The click reads `rows[position]` with the position captured at bind time.
        holder.itemView.setOnClickListener { onRow(rows[position].first) }
    }
}
