/*
 * Shows the timeline's header components as a RecyclerView list, each in a two-line row from
 * item_available_event. ListAdapter diffs each submitted list with Diff off the main thread.
 * onBindViewHolder then fills a row's name and details by the component's kind and passes taps to
 * onClick.
 */
package headers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import datetime.formatLocalized
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.TimelineHeaderComponent

/** The timeline's header components: a countdown's title and date, statistics, buttons. */
class HeaderAdapter(private val fragment: Fragment, private val onClick: (TimelineHeaderComponent) -> Unit) :
    ListAdapter<TimelineHeaderComponent, HeaderAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val component = getItem(position)) {
            is TimelineHeaderComponent.Counter -> {
                holder.name.text = component.title
                // A counter with a null dateTime gives null here, which clears the details.
                // Otherwise the date is formatted in the medium style.
                holder.details.text = component.dateTime?.formatLocalized(FormatStyle.MEDIUM)
            }
            is TimelineHeaderComponent.Statistics -> {
                holder.name.text = component.title
                // joinToString separates with ", ", so values [5, 42] show as "5, 42". Null values
                // clear the text.
                holder.details.text = component.values?.joinToString()
            }
            is TimelineHeaderComponent.Button -> {
                holder.name.text = component.buttonTitle
                // Clearing the details keeps a recycled row from showing text left by an earlier
                // component.
                holder.details.text = null
            }
        }
        // The position is read when the tap happens, not when the row is bound, so a row moved
        // since binding still reports its current component.
        holder.itemView.setOnClickListener { onClick(getItem(holder.bindingAdapterPosition)) }
    }

    private object Diff : DiffUtil.ItemCallback<TimelineHeaderComponent>() {
        /**
         * Identity and contents are both plain equality. A changed component therefore counts as
         * one removed and one added, not as one updated.
         */
        override fun areItemsTheSame(oldItem: TimelineHeaderComponent, newItem: TimelineHeaderComponent) = oldItem == newItem
        override fun areContentsTheSame(oldItem: TimelineHeaderComponent, newItem: TimelineHeaderComponent) = oldItem == newItem
    }
}
