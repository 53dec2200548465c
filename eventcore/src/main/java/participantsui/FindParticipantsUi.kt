package participantsui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentFindParticipantsBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel

/** Analytics of the find-participants screen. */
class FindParticipantsAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Binds the find-participants layout. */
object FindParticipantsBindingFactory : (Fragment) -> FragmentFindParticipantsBinding {
    override fun invoke(fragment: Fragment) = FragmentFindParticipantsBinding.bind(fragment.requireView())
}

/** The screen's buttons: 0 the search field opens the participant search, 1 back, 2 scan a participant's QR code. */
class FindParticipantsClickListener(private val fragment: FindParticipantsFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val navController = NavHostFragment.findNavController(fragment)
        when (id) {
            0 -> navController.navigate(R.id.action_findParticipantsFragment_to_searchParticipantsFragment)
            1 -> navController.popBackStack()
            2 -> navController.navigate(R.id.scanQrFragment)
        }
    }
}

/**
 * The screen's reactions: 0 a race chosen (its participants are found through the search), 1 the state (a failure ends
 * the refresh), 2 the event's races, 3 the event's participants, 4 the profile (rows show whom the user follows),
 * 5 a participant chosen, 6 an event favoured: the lists load again.
 */
class FindParticipantsCallback(private val fragment: FindParticipantsFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> NavHostFragment.findNavController(fragment).navigate(R.id.action_findParticipantsFragment_to_searchParticipantsFragment)
            1 -> if (value != null) fragment.binding.swipeRefresh.isRefreshing = false
            2 -> fragment.participantAdapter.submitList(value as List<Race>?)
            3 -> {
                fragment.binding.swipeRefresh.isRefreshing = false
                fragment.pagingAdapter.submitList(value as List<Participant>?)
            }
            4 -> fragment.pagingAdapter.notifyDataSetChanged()
            5 -> fragment.openParticipant(value as Participant)
            6 -> fragment.getViewModel().refresh()
        }
    }
}

/** A participant row's actions: 0 follow or unfollow (needs a SportId user), 1 the last row shown: the next page. */
class ParticipantCallback(private val fragment: FindParticipantsFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (fragment.mainViewModel.value as MainViewModel).toggleFollow(fragment.requireContext(), value as Participant) {}
            1 -> fragment.getViewModel().pagination?.let { page ->
                if (page.currentPage < page.totalPages) fragment.getViewModel().loadMore()
            }
        }
    }
}

/** Rows of the event's races: name and distance; a tap goes to [onClick]. */
class ParticipantAdapter(private val onClick: (Any?) -> Unit) : ListAdapter<Race, ParticipantAdapter.Holder>(Diff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
    }

    object Diff : DiffUtil.ItemCallback<Race>() {
        override fun areItemsTheSame(oldItem: Race, newItem: Race) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Race, newItem: Race) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_participant, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val race = getItem(position)
        holder.name.text = race.name
        holder.details.text = "%.1f km".format(race.distance / 1000)
        ViewCompat.requireViewById<View>(holder.itemView, R.id.follow_button).visibility = View.GONE
        holder.itemView.setOnClickListener { onClick(race) }
    }
}

/** Loads the event's races. */
class RefreshCoroutine(private val viewModel: FindParticipantsViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val eventId = viewModel.eventIdFlow.value as Long
        if (eventId > 0) viewModel.withState { viewModel.raceRepository.getRaces(eventId) }
    }
}

/** Loads a page of the event's participants ([page] 1 starts the list again). */
class LoadParticipantsCoroutine(
    private val viewModel: FindParticipantsViewModel,
    private val eventId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val page: Int = 1,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (eventId <= 0) return
        val found = viewModel.withState { viewModel.participantsRepository.search(eventId, "", page) } ?: return
        viewModel.addPage(found, page == 1)
    }
}
