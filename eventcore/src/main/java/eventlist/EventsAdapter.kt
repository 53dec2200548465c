package eventlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import filtermap.EventDiff
import nu.veldezo.event_core.data.model.Event

/**
 * Rows of events: name, date and place, and with [showFavourite] whether the event is saved. A tap chooses the event
 * ([onClick]), its saved mark saves it or no longer ([onFavourite]); showing the last row calls [onEnd] (the list pages on).
 */
class EventsAdapter(
    private val showFavourite: Boolean,
    private val onClick: (Any?) -> Unit,
    private val onFavourite: (Any?) -> Unit,
    private val onEnd: () -> Unit,
) : ListAdapter<Event, EventsAdapter.Holder>(EventDiff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
        val favourite: CheckBox = ViewCompat.requireViewById(view, R.id.favourite_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_event, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val event = getItem(position)
        holder.name.text = event.name
        holder.details.text = listOfNotNull(event.formatDateFrom().ifEmpty { null }, event.city).joinToString(" · ")
        holder.favourite.visibility = if (showFavourite) View.VISIBLE else View.GONE
        holder.favourite.isChecked = event.isFavorite
        holder.favourite.setOnClickListener {
            holder.favourite.isChecked = event.isFavorite
            onFavourite(event)
        }
        holder.itemView.setOnClickListener { onClick(event) }
        if (position == itemCount - 1) onEnd()
    }
}
