package eventsoverview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment
import nu.veldezo.event_core.feature.events_overview.EventsOverviewViewModel

/** Keeps the view model's items up to date with the cached overview and the profile. */
class CollectOverviewTask(
    private val viewModel: EventsOverviewViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val items = viewModel.mutableItems as MutableStateFlow<List<Event>>
        viewModel.overviewState.collect { items.value = it as List<Event> }
    }
}

/** Loads the overview from the API; [EventsOverviewViewModel.refreshing] is true meanwhile. */
class RefreshTask(
    private val viewModel: EventsOverviewViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val refreshing = viewModel.mutableRefreshing as MutableStateFlow<Boolean>
        refreshing.value = true
        viewModel.withState { viewModel.eventRepository.refreshOverview() }
        refreshing.value = false
    }
}

/** Shows the pull-to-refresh spinner while the overview loads. */
class ObserveStateTask(
    private val fragment: EventsOverviewFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.refreshing.collect { fragment.binding.swipeRefresh.isRefreshing = it == true }
        }
    }
}

/** Shows the overview's events, with the "all events" row below them. */
class ObserveEventsTask(
    private val fragment: EventsOverviewFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = fragment.availableEventsAdapter.value as AvailableEventsAdapter
        val footer = fragment.footerAdapter.value as EventsFooterAdapter
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.items.collect { items ->
                @Suppress("UNCHECKED_CAST")
                val list = fragment.binding.availableEvents
                // the rows below come once the events are in the list (so that the list starts at its first event)
                events.submitList(items as List<Event>) {
                    if (items.isNotEmpty() && list.adapter === events) list.adapter = ConcatAdapter(events, footer)
                }
            }
        }
    }
}
