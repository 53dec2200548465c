/*
 * Shows participants in a RecyclerView through ListAdapter, which diffs each submitted list with
 * the callback below and updates only the rows that changed. Each row is inflated from
 * item_profile_participation. title and details turn a participant into its two texts, and the
 * click callbacks receive the participant itself.
 */
package eventlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.Participant

/**
 * The user's participations on their profile: each row shows [title] and [details] of the participant; a tap goes to
 * [onClick], a long press to [onLongClick].
 */
open class EventListAdapter(
    private val onClick: (Any?) -> Unit,
    private val onLongClick: ((Any?) -> Unit)?,
    private val header: Any?,
    private val footer: Any?,
    private val details: (Any?) -> Any?,
    private val title: (Any?) -> Any?,
) : ListAdapter<Participant, EventListAdapter.Holder>(object : DiffUtil.ItemCallback<Participant>() {
    /**
     * The same id means the same row, which may have moved; full equality then decides whether it
     * needs rebinding.
     */
    override fun areItemsTheSame(old: Participant, new: Participant) = old.id == new.id
    override fun areContentsTheSame(old: Participant, new: Participant) = old == new
}) {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_participation, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val participant = getItem(position)
        /**
         * title and details must return a CharSequence; any other result, null included, makes the
         * cast throw.
         */
        holder.itemView.findViewById<TextView>(R.id.name).text = title(participant) as CharSequence
        holder.itemView.findViewById<TextView>(R.id.details).text = details(participant) as CharSequence
        holder.itemView.setOnClickListener { onClick(participant) }
        /**
         * Without onLongClick the press is not consumed (false), so the view's default handling
         * continues.
         */
        holder.itemView.setOnLongClickListener { onLongClick?.invoke(participant); onLongClick != null }
    }
}
