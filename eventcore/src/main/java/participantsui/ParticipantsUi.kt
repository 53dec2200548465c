/*
 * Search screen for the participants of the current event. Each id-keyed callback class handles
 * one reaction, chosen by its `id`. The adapter shows the rows and reports taps, follow presses
 * and the last row being bound. `ParticipantsCallback` turns that last-row signal into a next-page
 * search when pages remain and no load is running. `SearchCoroutine` fetches a page and either
 * starts the results afresh or appends to them, while setting the `loading` flag that the screen's
 * refresh spinner and the paging guard both read.
 */
package participantsui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentSearchParticipantsBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel
import session.EventSession

/** Binds the participant search's layout. */
object SearchParticipantsBindingFactory : (Fragment) -> FragmentSearchParticipantsBinding {
    /**
     * `requireView` throws before the fragment's view exists, so this may only run once the view
     * is created.
     */
    override fun invoke(fragment: Fragment) = FragmentSearchParticipantsBinding.bind(fragment.requireView())
}

/** "First Last" of a participant. */
fun Participant.fullName() = "$firstName $lastName"

/**
 * Rows of participants: name, start number and state; a tap opens the participant ([onClick]), the button follows or unfollows
 * ([onFollow]; shown with [showFollow]). [onLastShown] is told when the last row is shown, to load the next page.
 */
class ParticipantsAdapter(
    private val fragment: Fragment,
    private val showPosition: Boolean,
    private val showFollow: Boolean,
    private val onClick: (Any?) -> Unit,
    private val onFollow: ((Any?) -> Unit)?,
    private val onLastShown: ((Any?) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") defaults: Int,
) : ListAdapter<Participant, ParticipantsAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
        val followButton: Button = ViewCompat.requireViewById(view, R.id.follow_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_participant, parent, false))

    /**
     * Everything is re-set on each bind, because recycled holders keep the text, visibility and
     * listeners of the row they showed before.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val participant = getItem(position)
        holder.name.text = participant.fullName()
        // For example, start number 512, overall position 7 and a state named NOT_STARTED give
        // "#512 · 7. · not started". Null parts, and the position when `showPosition` is false,
        // are dropped together with their separator.
        holder.details.text = listOfNotNull(
            participant.startNumber?.let { "#$it" },
            participant.positions.overall?.takeIf { showPosition }?.let { "$it." },
            participant.state.name.lowercase().replace('_', ' '),
        ).joinToString(" · ")
        holder.itemView.setOnClickListener { onClick(participant) }
        // A null `canBeFollowed` counts as followable; only an explicit false hides the button.
        holder.followButton.visibility = if (showFollow && onFollow != null && participant.canBeFollowed != false) View.VISIBLE else View.GONE
        holder.followButton.setText(if (participant.isFollowing) R.string.general_unfollow else R.string.general_follow)
        holder.followButton.setOnClickListener { onFollow?.invoke(participant) }
        // With a single row, binding position 0 fires this. Binding the last row again fires it
        // again, which is why the receiver checks paging and loading before it searches.
        if (position == itemCount - 1) onLastShown?.invoke(participant)
    }

    private object Diff : DiffUtil.ItemCallback<Participant>() {
        /**
         * Rows are matched by id, so an updated participant animates in place rather than being
         * removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Participant, newItem: Participant) = oldItem.id == newItem.id
        /**
         * Contents are compared with `equals`, so a row rebinds when any field taking part in it
         * differs.
         */
        override fun areContentsTheSame(oldItem: Participant, newItem: Participant) = oldItem == newItem
    }
}

/** Opens the details of [participant] in their bottom sheet. */
fun Fragment.openParticipant(participant: Participant) {
    // The sheet receives the id under "participantId".
    NavHostFragment.findNavController(this).navigate(
        R.id.action_global_participantDetailBottomSheetFragment, bundleOf("participantId" to participant.id)
    )
}

/** The search screen's reactions: 0 the query typed, 1 loading, 2 the participants found, 3 a participant chosen. */
class SearchParticipantsCallback(private val fragment: SearchParticipantsFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                // A null query is stored as the empty string.
                fragment.getViewModel().queryLiveData.value = value?.toString().orEmpty()
                // The clear button shows only while the field holds text.
                fragment.binding.clearButton.visibility = if ((value as CharSequence?).isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // Only an exact true starts the spinner; false or null stops it.
            1 -> fragment.binding.swipeRefreshLayout.isRefreshing = value == true
            // Passing null to `submitList` empties the list.
            2 -> fragment.participantsAdapter.submitList(value as List<Participant>?)
            3 -> fragment.openParticipant(value as Participant)
        }
    }
}

/** A row's actions in the search: 0 follow or unfollow the participant (needs a SportId user), 1 the last row shown: next page. */
class ParticipantsCallback(private val fragment: SearchParticipantsFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (fragment.mainViewModel.value as MainViewModel).toggleFollow(fragment.requireContext(), value as Participant) {}
            // Without pagination from an earlier search, nothing loads. For example, currentPage 3
            // of totalPages 3 stops here, as does any press while a load runs.
            1 -> fragment.getViewModel().pagination?.let { page ->
                if (page.currentPage < page.totalPages && fragment.getViewModel().loading.value != true) {
                    // Passing true asks `SearchCoroutine` for the page after the current one, with
                    // the query now in the field.
                    fragment.getViewModel().search(fragment.getViewModel().queryLiveData.value?.toString().orEmpty(), true)
                }
            }
        }
    }
}

/** Hides the keyboard while the results scroll. */
fun hideKeyboard(view: View) {
    // Does nothing if the input service is unavailable.
    view.context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** 18: a new query: searches again from its first page. */
class QueryFunction(private val id: Int, private val viewModel: SearchParticipantsViewModel) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Passing false restarts from page 1 and replaces the results.
        viewModel.search(value?.toString().orEmpty(), false)
    }
}

/** Loads the participants of the current event that match [query]: the next page with [loadMore], else the first one anew. */
class SearchCoroutine(
    private val viewModel: SearchParticipantsViewModel,
    private val loadMore: Boolean,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a current event, it returns before `loading` is set.
        val eventId = EventSession.currentEvent.value?.id ?: return
        // For example, currentPage 2 gives page 3; with no pagination yet, a next-page request
        // asks for page 1.
        val page = if (loadMore) (viewModel.pagination?.currentPage ?: 0) + 1 else 1
        viewModel.loading.value = true
        val found = viewModel.withState { viewModel.participantsRepository.search(eventId, query, page) }
        viewModel.loading.value = false
        if (found != null) {
            // The old results are cleared only once the new first page has arrived, so they stay
            // visible while it loads; a null result leaves them untouched.
            if (!loadMore) viewModel.resultsMediator.value = emptyList<Participant>()
            SearchParticipantsViewModel.addPage(viewModel, found)
        }
    }
}
