package eventsoverview

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import active.ActiveEvent
import databinding.FragmentEventsOverviewBinding
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment
import nu.veldezo.shared.data.model.NetworkError
import session.EventSession

/** Binds the overview screen's layout. */
object EventsOverviewBindingFactory : (Fragment) -> FragmentEventsOverviewBinding {
    override fun invoke(fragment: Fragment) = FragmentEventsOverviewBinding.bind(fragment.requireView())
}

/** The overview's reactions: 0 view destroyed, 1 current event changed, 2 load failed. */
class EventsOverviewAction(private val fragment: EventsOverviewFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (value as FragmentEventsOverviewBinding).availableEvents.adapter = null
            1 -> fragment.binding.eventButton.text =
                (value as Event?)?.name ?: fragment.getString(R.string.events_overview_all_events)
            2 -> (value as NetworkError?)?.let { error ->
                Snackbar.make(fragment.requireView(), error.message ?: fragment.getString(R.string.general_error), Snackbar.LENGTH_LONG).show()
            }
        }
    }
}

/** Creates the overview's adapters: 0 the events, 1 the rows below them (all events, the map, the saved events). */
class EventsOverviewAdapterFactory(private val fragment: EventsOverviewFragment, private val id: Int) : () -> Any {
    override fun invoke(): Any = when (id) {
        0 -> AvailableEventsAdapter({ event -> openEvent(fragment, event) })
        else -> EventsFooterAdapter { destination -> (fragment.fragmentLazy.value as NavController).navigate(destination) }
    }
}

/** The header button: back to the current event, or to the list of all events. */
class EventsOverviewClickListener(private val fragment: EventsOverviewFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val event = EventSession.currentEvent.value
        if (event != null) openEvent(fragment, event)
        else (fragment.fragmentLazy.value as NavController).navigate(R.id.eventsListFragment)
    }
}

/** Makes [event] the app's event and opens its timeline. */
private fun openEvent(fragment: EventsOverviewFragment, event: Event) {
    ActiveEvent.set(event)
    EventSession.currentEvent.value = event
    (fragment.fragmentLazy.value as NavController).navigate(R.id.timeline, bundleOf("event_id" to event.id))
}
