package savedevents

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import databinding.FragmentSavedEventsBinding
import filtermap.openEventDetail
import java.util.WeakHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel

/** Binds the saved events' layout. */
object SavedEventsBindingInflater : (Fragment) -> FragmentSavedEventsBinding {
    override fun invoke(fragment: Fragment) = FragmentSavedEventsBinding.bind(fragment.requireView())
}

/** Loads the first page of the saved events (the screen shows again). */
class SavedEventsLoadBlock(private val viewModel: SavedEventsViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        load(viewModel, 1)
    }

    companion object {
        private val loads = WeakHashMap<SavedEventsViewModel, Job>()

        /** Loads page [page] of the saved events: the first replaces the list, a later one adds to it. */
        @JvmStatic
        fun load(viewModel: SavedEventsViewModel, page: Int) {
            if (page == 1) loads[viewModel]?.cancel()
            loads[viewModel] = viewModel.viewModelScope.launch {
                viewModel.loading.value = true
                viewModel.withState { viewModel.eventRepository.getFavourites(page) }?.let { events ->
                    viewModel.pagination = events.pagination
                    @Suppress("UNCHECKED_CAST")
                    val shown = if (page == 1) emptyList() else viewModel.eventsMutable.value as List<Event>? ?: emptyList()
                    viewModel.eventsMutable.value = shown + events.items
                }
                viewModel.loading.value = false
            }
        }
    }
}

/**
 * The saved events' reactions: 0 an event saved or no longer (the list loads again), 1 loading, 2 the saved events, 3
 * their cached first page (shown until they load), 4 an event chosen (its detail sheet), 5 its saved mark tapped.
 */
class SavedEventsAction(private val fragment: SavedEventsFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            0 -> SavedEventsLoadBlock.load(fragment.getViewModel(), 1)
            1 -> binding.swipeRefresh.isRefreshing = value == true
            2 -> show(value as List<Event>)
            3 -> if (fragment.getViewModel().events.value == null) show(value as List<Event>? ?: return)
            4 -> openEventDetail(fragment, value as Event)
            5 -> (fragment.mainViewModel.value as MainViewModel).toggleFavourite(fragment.requireContext(), value as Event)
        }
    }

    private fun show(events: List<Event>) {
        fragment.eventsAdapter.submitList(events)
        fragment.getBinding().emptyContainer.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
    }
}

/** 0: the last saved event shows: the next page loads, when there is one and none is loading. */
class SavedEventsItemAction(private val id: Int, private val fragment: SavedEventsFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.getViewModel()
        val pagination = viewModel.pagination ?: return
        if (pagination.currentPage < pagination.totalPages && viewModel.loading.value != true) {
            SavedEventsLoadBlock.load(viewModel, pagination.currentPage + 1)
        }
    }
}
