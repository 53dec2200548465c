package participantsui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import databinding.FragmentFollowingBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.following.FollowingFragment
import nu.veldezo.event_core.feature.following.FollowingViewModel
import nu.veldezo.event_core.feature.main.MainViewModel
import session.EventSession

/** Analytics of the following list. */
class FollowingAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Binds the following list's layout. */
object FollowingBindingBinder : (Fragment) -> FragmentFollowingBinding {
    override fun invoke(fragment: Fragment) = FragmentFollowingBinding.bind(fragment.requireView())
}

/** The list's buttons: 0 back, 1 and 3 find participants, 2 and 4 scan a participant's QR code. */
class FollowingClickListener(private val fragment: FollowingFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> fragment.navArgs.popBackStack()
            1, 3 -> fragment.navigateToFindParticipants()
            2, 4 -> fragment.navigateToScanQr()
        }
    }
}

/**
 * The list's reactions: 0 an unfollow was cancelled (the swiped row comes back), 1 loading, 2 the followed participants
 * (the empty state without any), 3 the list's items, 4 a participant chosen, 5 a row swiped away: unfollow.
 */
class FollowingFragmentCallback(private val fragment: FollowingFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val binding = fragment.binding
        when (id) {
            0 -> fragment.adapter.notifyItemChanged(value as Int)
            1 -> binding.swipeRefreshLayout.isRefreshing = value == true
            2 -> binding.emptyStateView.root.visibility = if ((value as List<Participant>?).isNullOrEmpty()) View.VISIBLE else View.GONE
            3 -> fragment.adapter.submitList(value as List<Participant>?)
            4 -> fragment.openParticipant(value as Participant)
            5 -> {
                val position = value as Int
                val participant = fragment.adapter.currentList.getOrNull(position) ?: return
                (fragment.mainViewModelLazy.value as MainViewModel).toggleFollow(fragment.requireContext(), participant) {
                    fragment.swipeCallback.onRestore(position)
                }
            }
        }
    }
}

/** Swiping a row away: [onSwiped] gets its position; [onRestore] puts a row back. */
class SwipeCallback(private val onSwiped: (Any?) -> Unit, @JvmField val onRestore: (Any?) -> Unit) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwiped(viewHolder.bindingAdapterPosition)
    }
}

/** Loads the participants the user follows in the current event; without a SportId sign-in the server refuses (shown as the error). */
class LoadFollowingBlock(
    private val viewModel: FollowingViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val eventId = EventSession.currentEvent.value?.id ?: return
        viewModel.loadingState.value = true
        viewModel.withState { viewModel.participantsRepository.loadFollowed(eventId) }
        viewModel.loadingState.value = false
    }
}
