/*
 * Covers picking an event and the timeline it leads to. The test chooses an event on the overview
 * and checks the nav destination, the view model's event id and the session's current event. It
 * also checks the timeline rows, the header and the saved visited ids. A second MainActivity then
 * shows that a later start reopens that timeline, and its action button clears the session and
 * leads to the events list.
 */
package nu.veldezo.event_core.feature.timeline;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import preferences.AppPreferences;
import session.EventSession;

/** Choosing an event in the events overview opens its timeline, loaded from the event-core stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest extends WithEventCoreServer {
    @Test
    public void choosingAnEventShowsItsTimeline() throws Exception {
        // Default settings, so the start ends on the events overview.
        atTheServer().commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the events overview", () -> current(host) instanceof EventsOverviewFragment);
        RecyclerView events = current(host).requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> texts(events).contains("Lincoln Half Marathon"));

        // The row is clicked by the index of its text, which works only while every row is laid
        // out as a child.
        events.getChildAt(texts(events).indexOf("Lincoln Half Marathon")).performClick();
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        TimelineFragment timeline = (TimelineFragment) current(host);
        assertEquals(R.id.timeline, host.getNavController().getCurrentDestination().getId());
        // The view model and the session must both hold event 412, so choosing the event set both.
        assertEquals(412L, timeline.getViewModel().eventId);
        assertEquals(412L, EventSession.currentEvent.getValue().getId());

        RecyclerView updates = timeline.requireView().findViewById(R.id.recycler_view);
        waitFor("the event's updates", () -> updates.getAdapter().getItemCount() == 5 && updates.getChildCount() > 0);
        System.out.println("Timeline: " + texts(updates));
        // newest first: a race update, a selfie, the general updates, the newsletter
        assertEquals(List.of("Oliver Hughes started the Half Marathon", "", "Road closures on race day"), texts(updates).subList(0, 3));
        RecyclerView header = timeline.requireView().findViewById(R.id.header_list);
        // The header list shows a single row with the event's name.
        waitFor("the header", () -> header.getChildCount() == 1);
        assertEquals(List.of("Lincoln Half Marathon"), texts(header));
        // Opening the timeline added 412 to the saved visited ids, and it is the only entry.
        assertEquals(List.of(412L), AppPreferences.visitedEventIds());

        // a later start opens the chosen event's timeline straight away
        MainActivity again = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment againHost = host(again);
        waitFor("the timeline on a later start", () -> current(againHost) instanceof TimelineFragment);
        Fragment later = current(againHost);
        assertEquals(412L, ((TimelineFragment) later).getViewModel().eventId);
        RecyclerView laterUpdates = later.requireView().findViewById(R.id.recycler_view);
        waitFor("the updates on a later start", () -> laterUpdates.getAdapter().getItemCount() == 5);

        // the switch button leaves the event for the list of all events
        later.requireView().findViewById(R.id.action_button).performClick();
        waitFor("the events list", () -> current(againHost) instanceof nu.veldezo.event_core.feature.events_list.EventsListFragment);
        // Leaving the event sets the session's current event back to null.
        assertEquals(null, EventSession.currentEvent.getValue());
    }
}
