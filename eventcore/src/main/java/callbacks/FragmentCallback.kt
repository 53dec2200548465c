package callbacks

import androidx.fragment.app.Fragment
import nu.veldezo.event_core.data.model.AllPreset
import nu.veldezo.event_core.feature.events_list.EventsListFragment

/** A screen's callbacks: 7 the events list's filter is reset to all events. */
class FragmentCallback(private val id: Int, private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        when (id) {
            7 -> (fragment as EventsListFragment).viewModel.applyPreset(AllPreset)
        }
    }
}
