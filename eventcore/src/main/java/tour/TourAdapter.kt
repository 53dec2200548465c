/*
 * Shows the profile tour as pages in a RecyclerView, each page taking its picture, title and
 * subtitle from one TourItem in the items list.
 */
package tour

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.feature.profile.tour.TourItem

/** The pages of the profile tour: what a profile gives, each with its picture. */
class TourAdapter : RecyclerView.Adapter<TourAdapter.Holder>() {
    /**
     * The caller fills this list. Changes to it are not reported to the RecyclerView by this
     * class, so the adapter must be told to refresh after the list changes.
     */
    @JvmField
    val items = ArrayList<TourItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_tour, parent, false))

    override fun getItemCount() = items.size

    /**
     * The holder keeps no view references, so each bind looks the three views up by id again.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<ImageView>(R.id.image).setImageResource(item.imageRes)
        holder.itemView.findViewById<TextView>(R.id.title).setText(item.titleRes)
        holder.itemView.findViewById<TextView>(R.id.subtitle).setText(item.subtitleRes)
    }
}
