/*
 * Searches one race's ranking by text and pages through the matches. The arguments give the race
 * and the first text, and text changes reach the view model's search with reset set.
 * SearchCoroutine picks the page from the stored pagination, fetches it with a "search" filter and
 * merges the result into the view model's items. The callback then hands those items to
 * SearchRankingAdapter. More pages are requested from two places: binding the last row, and
 * scrolling to the bottom. Both call search without reset, and both depend on the shared
 * pagination.
 */
package rankingui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavArgs
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import bindings.FragmentSearchRankingsBinding
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel
import nu.veldezo.shared.data.model.NetworkError
import ranking.RankingDirections
import ranking.RankingHolder

/** The arguments of the ranking search: the race and the text to search for first. */
class SearchRankingArgs(@JvmField val raceId: Long, @JvmField val searchQuery: String?) : NavArgs {
    companion object {
        /**
         * A missing race id reads as -1, which SearchCoroutine and SearchRankingViewModelFunction
         * treat as having no race; the query may be null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SearchRankingArgs(bundle.getLong("race_id", -1L), bundle.getString("search_query"))
    }
}

/** Binds the ranking search's layout. */
object SearchRankingBindingInflater : (Fragment) -> FragmentSearchRankingsBinding {
    override fun invoke(fragment: Fragment) = FragmentSearchRankingsBinding.bind(fragment.requireView())
}

/**
 * The search's reactions: 0 the text changed, 1 a participant chosen, 2 a failed search, 3 the participants found,
 * 4 the search text given, 5 a user signed in.
 */
class SearchRankingCallback(private val fragment: SearchRankingFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            // Every text change starts the search over from page one.
            0 -> fragment.getViewModel().search(value?.toString().orEmpty(), true)
            1 -> (fragment.args.value as NavController).navigate(
                R.id.action_global_participantDetailBottomSheetFragment, bundleOf("participantId" to (value as Participant).id)
            )
            // A null error is ignored; a real one also stops the pull-to-refresh indicator before
            // the message shows.
            2 -> (value as NetworkError?)?.let { error ->
                binding.swipeRefresh.isRefreshing = false
                Snackbar.make(fragment.requireView(), error.message ?: fragment.getString(R.string.general_error), Snackbar.LENGTH_LONG).show()
            }
            3 -> {
                binding.swipeRefresh.isRefreshing = false
                fragment.adapter.submit(value as List<Participant>)
            }
            // setText notifies the search bar's text watchers, so it is skipped when the text
            // already matches.
            4 -> if (binding.searchBar.text.toString() != value) binding.searchBar.setText(value as String?)
            // After sign-in, the current text is searched again from page one.
            5 -> fragment.getViewModel().search(binding.searchBar.text.toString(), true)
        }
    }
}

/** The search's clicks: 0 back, 1 clear the text; 4 its scrolling (near the end the next page loads). */
class SearchRankingClickListener(private val fragment: SearchRankingFragment, private val id: Int) : View.OnClickListener, View.OnScrollChangeListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> (fragment.args.value as NavController).popBackStack()
            1 -> fragment.getBinding().searchBar.setText("")
        }
    }

    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // canScrollVertically(1) is false once the list can move no further down; the next page is
        // then asked for, and SearchCoroutine returns without loading when none is left.
        if (!(view as RecyclerView).canScrollVertically(1)) {
            fragment.getViewModel().search(fragment.getBinding().searchBar.text.toString(), false)
        }
    }
}

/** The search list's state: 0 load the next page, 1 whether a page is loading, 2 whether more pages follow. */
class SearchRankingItemCallback(private val fragment: SearchRankingFragment, private val id: Int) : () -> Any {
    /**
     * More pages follow when the stored pagination says so: currentPage 2 of totalPages 3 gives
     * true, 3 of 3 gives false, and no pagination at all gives false.
     */
    override fun invoke(): Any = when (id) {
        0 -> fragment.getViewModel().search(fragment.getBinding().searchBar.text.toString(), false)
        1 -> fragment.getViewModel().searchJob?.isActive == true
        else -> fragment.getViewModel().pagination?.let { it.currentPage < it.totalPages } == true
    }
}

/** The participants found, a page at a time, as ranked rows. */
class SearchRankingAdapter(
    @Suppress("UNUSED_PARAMETER") fragment: SearchRankingFragment,
    private val onClick: (Any?) -> Unit,
    private val loadMore: () -> Any,
    private val isLoading: () -> Any,
    private val hasMore: () -> Any,
) : RecyclerView.Adapter<RankingHolder>() {
    private var items: List<Participant> = emptyList()

    fun submit(participants: List<Participant>) {
        items = participants
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RankingHolder.create(parent)

    override fun onBindViewHolder(holder: RankingHolder, position: Int) {
        holder.bind(items[position], onClick)
        // Only binding the last row can request more, for example position 19 of 20 items; the
        // call is posted so the data does not change while RecyclerView is still binding.
        if (position == items.size - 1 && hasMore() == true && isLoading() != true) {
            holder.itemView.post { loadMore() }
        }
    }
}

/** 0: the search text without surrounding blanks; 1: a cleared search empties the results. */
class SearchRankingViewModelFunction(private val viewModel: SearchRankingViewModel, private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (id) {
        // Null text becomes empty and surrounding blanks are removed, so "  anna " yields "anna".
        0 -> MutableLiveData((value as String?)?.trim().orEmpty()) as LiveData<*>
        else -> {
            // Results are emptied only for blank text when no race is set (raceId below 0).
            if ((value as String?).isNullOrBlank() && viewModel.raceId < 0) {
                viewModel.rankingItems.value = emptyList<Participant>()
            }
            Unit
        }
    }
}

/** Searches the race's ranking for [text]: the first page ([reset]) replaces the results, later pages are added. */
class SearchCoroutine(
    private val reset: Boolean,
    private val viewModel: SearchRankingViewModel,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pagination = viewModel.pagination
        // Page 1 is used for a reset or before any page has loaded; otherwise the page after the
        // stored one.
        val page = if (reset || pagination == null) 1 else pagination.currentPage + 1
        // && binds before ||, so a missing race always stops here, while a non-reset call stops
        // with no pagination or past the last page: currentPage 3 of 3 asks for page 4 and
        // returns.
        if (!reset && (pagination == null || page > pagination.totalPages) || viewModel.raceId < 0) {
            return
        }
        viewModel.query = text
        viewModel.queryInput.value = text
        // When withState yields null, nothing below runs, so the shown results and pagination stay
        // as they were.
        val found = viewModel.withState { viewModel.rankingRepository.getRankings(viewModel.raceId, page, mapOf("search" to text.trim())) }
            ?: return
        // The old results are dropped only after the new page has arrived, so they stay visible
        // while it loads.
        if (reset) {
            viewModel.rankingItems.value = emptyList<Participant>()
        }
        viewModel.pagination = found.pagination
        SearchRankingViewModel.mergeResults(viewModel, found, false)
    }
}
