package ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentRankingListBinding
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.feature.ranking.RankingListFragment
import nu.veldezo.shared.data.model.NetworkError
import rankingfilter.RankingFilterArgs
import session.EventSession

/** Analytics of the rankings screens. */
class RankingAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Marks the fragment component that injects RankingListFragment (Hilt's RankingListFragment_GeneratedInjector). */
interface RankingListFragmentInjector

/** Marks the fragment component that injects SearchRankingFragment (Hilt's SearchRankingFragment_GeneratedInjector). */
interface SearchRankingFragmentInjector

/** Binds the ranking list's layout. */
object RankingListBindingFactory : (Fragment) -> FragmentRankingListBinding {
    override fun invoke(fragment: Fragment) = FragmentRankingListBinding.bind(fragment.requireView())
}

/** A navigation to [destinationId] with [arguments]. */
class RankingDirections(override val actionId: Int, override val arguments: Bundle = Bundle()) : NavDirections

/**
 * The list's reactions: 0 a race to rank or not, 1 a navigation, 2 the race (header), 3 refreshing, 4 the pinned
 * participants, 5 nothing ranked, 6 back to the top, 7 the favourites filter, 8 the profile changed, 9/10 a ranked
 * participant chosen, 11 a race chosen in the race list.
 */
class RankingFunction(private val fragment: RankingListFragment, private val id: Int) : (Any?) -> Unit, (String, Bundle) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val binding = fragment.binding
        when (id) {
            0 -> if (value != true) {
                binding.statusLayout.visibility = View.VISIBLE
                binding.statusText.setText(R.string.ranking_no_races)
            }
            1 -> fragment.navController.navigate(value as NavDirections)
            2 -> binding.headerTitle.text = (value as Race?)?.name ?: fragment.getString(R.string.general_rankings)
            3 -> binding.swipeRefresh.isRefreshing = value == true
            4 -> {
                val pinned = value as List<Participant>
                fragment.rankingAdapter.submit(pinned)
                binding.includedLayout.rootLayout.visibility = if (pinned.isEmpty()) View.VISIBLE else View.GONE
            }
            5 -> if (fragment.viewModel.selectedRaceId.value != null) {
                binding.statusLayout.visibility = if (value == true) View.VISIBLE else View.GONE
                binding.statusText.setText(R.string.ranking_empty)
            }
            6 -> binding.rankingList.scrollToPosition(0)
            7 -> binding.secondActionButton.isSelected = value == true
            8 -> fragment.viewModel.refresh()
            9, 10 -> (value as Participant).let {
                fragment.viewModel.navigate(
                    RankingDirections(R.id.action_global_participantDetailBottomSheetFragment, bundleOf("participantId" to it.id))
                )
            }
        }
    }

    /** 11: the race list's result. */
    override fun invoke(requestKey: String, result: Bundle) {
        fragment.viewModel.selectRace(result.getLong("race_id"))
    }
}

/** The list's clicks: 0 header (choose a race), 1 search, 2 the ranking filter, 3 about the ranking, 4 back to the top, 5 find yourself; 6 its scrolling. */
class RankingClickListener(private val fragment: RankingListFragment, private val id: Int) : View.OnClickListener, View.OnScrollChangeListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        val raceId = viewModel.selectedRaceId.value as Long?
        when (id) {
            0 -> if (fragment.navController.graph.findNode(R.id.raceListBottomSheetFragment) != null) {
                viewModel.navigate(RankingDirections(R.id.raceListBottomSheetFragment, bundleOf("selectedRaceId" to (raceId ?: -1L))))
            }
            1, 5 -> if (raceId != null) {
                viewModel.navigate(RankingDirections(R.id.searchRankingFragment, bundleOf("race_id" to raceId, "search_query" to "")))
            }
            2 -> if (raceId != null) {
                @Suppress("UNCHECKED_CAST")
                val selection = viewModel.filterSelection.value as Map<String, String>
                val race = (viewModel.selectedRace.value as Race?)?.name.orEmpty()
                viewModel.navigate(RankingDirections(R.id.rankingFilterFragment,
                    RankingFilterArgs(RankingFilter(raceId, EventSession.currentEvent.value?.id ?: -1L, race, selection)).toBundle()))
            }
            3 -> if (fragment.navController.graph.findNode(R.id.rankingInfoBottomSheetFragment) != null) {
                viewModel.navigate(RankingDirections(R.id.rankingInfoBottomSheetFragment))
            }
            4 -> fragment.binding.rankingList.smoothScrollToPosition(0)
        }
    }

    /** 6: near the end the next page loads; away from the top the back-to-top button shows. */
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val list = view as RecyclerView
        if (!list.canScrollVertically(1)) {
            fragment.viewModel.loadNextPage()
        }
        fragment.binding.footerButton.visibility = if (list.canScrollVertically(-1)) View.VISIBLE else View.GONE
    }
}

/** 0: the ranked participants into the list; 1: a failed load as a message. */
class RankingObserver(private val fragment: RankingListFragment, private val id: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (id) {
            0 -> fragment.pagingAdapter.submit(value as List<Participant>)
            1 -> (value as NetworkError?)?.let { error ->
                Snackbar.make(fragment.requireView(), error.message ?: fragment.getString(R.string.general_error), Snackbar.LENGTH_LONG).show()
            }
        }
    }
}

/** 0: a user signed in (favourites change): reload; 1: loading shows on the list's refresh indicator. */
class RankingStateObserver(private val fragment: RankingListFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            0 -> fragment.viewModel.refresh()
            1 -> fragment.pagingAdapter.loading = value == true
        }
    }
}

/** The paging list's state: 0 load the next page, 1 whether a page is loading, 2 whether more pages follow. */
class PagingStateFunction(private val fragment: RankingListFragment, private val id: Int) : () -> Any {
    override fun invoke(): Any = when (id) {
        0 -> fragment.viewModel.loadNextPage()
        1 -> fragment.viewModel.isLoading.value == true
        else -> fragment.viewModel.pagination?.let { it.currentPage < it.totalPages } == true
    }
}

/** One ranked participant: position, name, start number and net time. */
class RankingHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val position: TextView = view.findViewById(R.id.position)
    private val name: TextView = view.findViewById(R.id.name)
    private val subtitle: TextView = view.findViewById(R.id.subtitle)
    private val time: TextView = view.findViewById(R.id.time)

    fun bind(participant: Participant, onClick: (Any?) -> Unit) {
        position.text = participant.positions.overall?.toString() ?: participant.getCurrentPositionText()
        name.text = participant.getFullName()
        subtitle.text = participant.startNumber.orEmpty()
        time.text = participant.totalTimeText().orEmpty()
        itemView.setOnClickListener { onClick(participant) }
    }

    companion object {
        fun create(parent: ViewGroup) = RankingHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ranking, parent, false))
    }
}

/** The participants pinned above the ranking. */
class RankingAdapter(private val onClick: (Any?) -> Unit) : RecyclerView.Adapter<RankingHolder>() {
    private var items: List<Participant> = emptyList()

    fun submit(participants: List<Participant>) {
        items = participants
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RankingHolder.create(parent)

    override fun onBindViewHolder(holder: RankingHolder, position: Int) = holder.bind(items[position], onClick)
}

/** The ranking, a page at a time: binding its last row asks for the next page while more follow and none is loading. */
class PagingAdapter(
    @Suppress("UNUSED_PARAMETER") fragment: RankingListFragment,
    private val onClick: (Any?) -> Unit,
    private val loadMore: () -> Any,
    private val isLoading: () -> Any,
    private val hasMore: () -> Any,
) : RecyclerView.Adapter<RankingHolder>() {
    private var items: List<Participant> = emptyList()
    var loading = false

    fun submit(participants: List<Participant>) {
        items = participants
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RankingHolder.create(parent)

    override fun onBindViewHolder(holder: RankingHolder, position: Int) {
        holder.bind(items[position], onClick)
        if (position == items.size - 1 && hasMore() == true && isLoading() != true && !loading) {
            holder.itemView.post { loadMore() }
        }
    }
}
