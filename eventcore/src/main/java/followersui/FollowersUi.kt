/*
 * Shows the user's followers and loads them page by page. FollowersAdapter binds each follower's
 * name and event, reports taps through onClick and calls onEnd whenever the last row is bound.
 * FollowersFragmentCallback drives the refresh spinner and hands new lists to the adapter.
 * LoadFollowersBlock fetches a page into the view model's list and pagination, with loadingState
 * raised around the request.
 */
package followersui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentFollowersBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Follower
import nu.veldezo.event_core.feature.followers.FollowersFragment
import nu.veldezo.event_core.feature.followers.FollowersViewModel

/** Marks the fragment component that injects FollowersFragment (it has no members to inject). */
interface FollowersFragmentInjector

/**
 * Binds to the fragment's already inflated view; requireView throws when the fragment has no view.
 */
object FollowersBindingBinder : (Fragment) -> FragmentFollowersBinding {
    override fun invoke(fragment: Fragment) = FragmentFollowersBinding.bind(fragment.requireView())
}

/** The user's followers, each with the event they follow them in; [onEnd] when the last row shows, [onClick] on a tap. */
class FollowersAdapter(private val plain: Boolean, private val onEnd: (Any?) -> Unit, private val onClick: (Any?) -> Unit) :
    ListAdapter<Follower, FollowersAdapter.Holder>(object : DiffUtil.ItemCallback<Follower>() {
        override fun areItemsTheSame(old: Follower, new: Follower) = old.id == new.id
        override fun areContentsTheSame(old: Follower, new: Follower) = old == new
    }) {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_participation, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val follower = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.name).text = follower.fullName
        holder.itemView.findViewById<TextView>(R.id.details).text = follower.eventName
        holder.itemView.setOnClickListener { onClick(follower) }
        /**
         * Fires on every bind of the last row: with 20 followers, binding position 19 calls
         * onEnd(19), and scrolling back can fire it again for the same list.
         */
        if (position == itemCount - 1) onEnd(position)
    }
}

/** The followers list: 0 loading, 1 the followers. */
class FollowersFragmentCallback(private val fragment: FollowersFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Id 0 shows the spinner only for exactly true, so false or null hides it; any other id
        // takes the value as the whole new list.
        if (id == 0) FragmentFollowersBinding.bind(fragment.requireView()).swipeRefreshLayout.isRefreshing = value == true
        else fragment.adapter.submitList(value as List<Follower>)
    }
}

/** Loads the user's followers: the first page, or ([next]) the page after those shown. */
class LoadFollowersBlock @JvmOverloads constructor(
    private val viewModel: FollowersViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val next: Boolean = false,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val pagination = viewModel.pagination
        // A next-page load stops here when nothing is loaded yet or the last page is shown, e.g.
        // currentPage 3 of totalPages 3.
        if (next && (pagination == null || pagination.currentPage >= pagination.totalPages)) return
        viewModel.loadingState.value = true
        // Page 1 for a fresh load, currentPage + 1 for the next; the !! holds because a next load
        // without pagination returned above.
        viewModel.withState { viewModel.followerRepository.getFollowers(if (next) pagination!!.currentPage + 1 else 1) }?.let { page ->
            viewModel.pagination = page.pagination
            // A next page is appended to the rows shown; a fresh load replaces them.
            viewModel.mutableFollowers.value = (if (next) viewModel.followers.value as List<Follower> else emptyList()) + page.items
        }
        viewModel.loadingState.value = false
    }
}
