/*
 * Drives the app from a start with no stored event through the events overview into the full
 * events list, checks the list's order, narrows it with the last filter preset, and opens one
 * event's timeline. Each step polls the nav host's current fragment with waitFor, because every
 * screen fills its RecyclerView asynchronously from the server configured through atTheServer().
 * The click helper can only reach rows that are attached, so lists are scrolled or awaited until
 * the wanted row is laid out.
 */
package nu.veldezo.event_core.feature.events_list;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list of all events, reached from the events overview: filter presets, and choosing an event opens its timeline. */
@RunWith(RobolectricTestRunner.class)
public class EventsListTest extends WithEventCoreServer {
    /**
     * Clicks the first attached row whose label text equals text exactly. The label is the row's
     * R.id.name child when it has one; otherwise the row itself must be a TextView. Rows scrolled
     * off screen are not children of the RecyclerView, so they are never matched, and a miss
     * throws AssertionError.
     */
    private static void click(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.name);
            if ((name != null ? name : row) instanceof TextView label && label.getText().toString().equals(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void allEventsByDateThenFinishedOnesThenATimeline() throws Exception {
        // Unlike the other tests, no event_id is committed here, and the app is expected to open
        // on the events overview rather than on a timeline.
        atTheServer().commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the events overview", () -> current(host) instanceof EventsOverviewFragment);
        RecyclerView overview = current(host).requireView().findViewById(R.id.available_events);
        // At least five rows must be attached before clicking, since click() searches only
        // attached children and the all-events entry must be among them.
        waitFor("the events", () -> overview.getChildCount() >= 5);
        click(overview, "Events overview all events");

        waitFor("the events list", () -> current(host) instanceof EventsListFragment);
        RecyclerView events = current(host).requireView().findViewById(R.id.events_list);
        waitFor("all events", () -> texts(events).size() == 4);
        System.out.println("Events list: " + texts(events));
        // The four events must appear in exactly this order; a different sort would fail the
        // equality.
        assertEquals(List.of("Yorkshire Dales Triathlon", "Rotterdam Bridge Swim", "Lincoln Half Marathon", "Lincoln 10K Fun Run"), texts(events));

        RecyclerView presets = current(host).requireView().findViewById(R.id.footer_list);
        // The last preset may start off screen, so the list is scrolled to position itemCount - 1
        // and the main looper is idled to lay that row out before click() looks for it.
        presets.scrollToPosition(presets.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(presets, "Finished");
        // The same events RecyclerView is polled after filtering; it now holds two of the four
        // events, the first two of the full list.
        waitFor("the finished events", () -> texts(events).size() == 2);
        assertEquals(List.of("Yorkshire Dales Triathlon", "Rotterdam Bridge Swim"), texts(events));

        click(events, "Yorkshire Dales Triathlon");
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        // 298 is the id expected for the chosen event; BottomNavTest opens the same id directly.
        assertEquals(298L, ((TimelineFragment) current(host)).getViewModel().eventId);
        RecyclerView updates = current(host).requireView().findViewById(R.id.recycler_view);
        waitFor("the event's updates", () -> texts(updates).equals(List.of("Results are official")));
    }
}
