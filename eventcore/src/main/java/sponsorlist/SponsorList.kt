/*
 * Shows the sponsors in a bottom sheet. LoadCategoriesCoroutine starts the repository load through
 * the view model, and SponsorListAction with id 1 receives the category list, keeps the spinner up
 * while that list is empty and hands it to SponsorAdapter. The adapter flattens the categories
 * into one row list in which each category heads its sponsors. A tap on a sponsor row reaches
 * SponsorListAction with id 0, which opens the sponsor's url with ACTION_VIEW.
 */
package sponsorlist

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentSponsorListBottomSheetBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.SponsorCategory
import nu.veldezo.event_core.feature.sponsor.SponsorListBottomSheetFragment
import nu.veldezo.event_core.feature.sponsor.SponsorViewModel

/** Analytics of the sponsor list. */
class SponsorAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Binds the sponsor list's layout. */
object FragmentBindingFactory : (Fragment) -> FragmentSponsorListBottomSheetBinding {
    /**
     * Binds the sheet's existing view, so it works only after the fragment has created it.
     */
    override fun invoke(fragment: Fragment) = FragmentSponsorListBottomSheetBinding.bind(fragment.requireView())
}

/** The sponsor list's reactions: 0 a sponsor tapped (its site opens), 1 the event's sponsor categories. */
class SponsorListAction(private val fragment: SponsorListBottomSheetFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            // A sponsor with a null url does nothing when tapped.
            0 -> (value as Sponsor).url?.let { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            1 -> {
                val categories = value as List<SponsorCategory>
                // An empty category list keeps the spinner showing; any category hides it.
                fragment.getBinding().progressBar.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
                fragment.adapter.submit(categories)
            }
        }
    }
}

/** The sponsors, each category's title (and description) above its sponsors. */
class SponsorAdapter(private val onClick: (Sponsor) -> Unit) : RecyclerView.Adapter<SponsorAdapter.Holder>() {
    /**
     * Holds SponsorCategory and Sponsor objects mixed in display order; a row of any other type
     * binds nothing.
     */
    private var rows: List<Any> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        // requireViewById throws at holder creation if the layout lacks the id.
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
    }

    fun submit(categories: List<SponsorCategory>) {
        // Example: category A with sponsors s1 and s2, then category B with none, gives the rows
        // [A, s1, s2, B], so the count is 4.
        rows = categories.flatMap { listOf(it) + it.items }
        // The whole list is replaced without any diffing, so every row is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val row = rows[position]) {
            is SponsorCategory -> {
                holder.name.text = row.title
                holder.details.text = row.description
                // The click listener is cleared because holders move between category and sponsor
                // rows; without this, a reused holder on a category row would still open the
                // sponsor it showed before.
                holder.itemView.setOnClickListener(null)
            }
            is Sponsor -> {
                holder.name.text = row.name
                holder.details.text = row.url
                holder.itemView.setOnClickListener { onClick(row) }
            }
        }
    }
}

/** Loads the current event's sponsors from the API into the sponsor_category table. */
class LoadCategoriesCoroutine(
    private val viewModel: SponsorViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.withState { viewModel.sponsorRepository.loadCategories() }
    }
}
