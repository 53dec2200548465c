package callbacks

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import nu.veldezo.event_core.data.model.AllPreset
import nu.veldezo.event_core.feature.events_list.EventsListFragment
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment
import repository.FilterObserver
import savedevents.SavedEventsLoadBlock

/**
 * A screen's callbacks: 7 the events list's filter is reset to all events, 8 the events list reached its end (its next
 * page loads), 14 the saved events are pulled to refresh.
 */
class FragmentCallback(private val id: Int, private val fragment: Fragment) : () -> Unit, SwipeRefreshLayout.OnRefreshListener {
    override fun invoke() {
        when (id) {
            7 -> (fragment as EventsListFragment).viewModel.applyPreset(AllPreset)
            8 -> FilterObserver.loadNextPage((fragment as EventsListFragment).viewModel)
            14 -> SavedEventsLoadBlock.load((fragment as SavedEventsFragment).getViewModel(), 1)
        }
    }

    override fun onRefresh() = invoke()
}
