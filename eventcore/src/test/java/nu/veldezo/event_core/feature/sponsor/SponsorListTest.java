/*
 * Opens an already visited event from the overview, finds the sponsors row among its timeline
 * updates and taps it. It then checks that the sponsor list bottom sheet becomes the nav
 * destination and lists the sponsors in grouped order. Row positions are taken from the adapter's
 * list and used as child indexes of the RecyclerView, which holds only while every row is laid
 * out.
 */
package nu.veldezo.event_core.feature.sponsor;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.sheet;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping the sponsors in an event's timeline opens the event's sponsor list, loaded from the event-core stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SponsorListTest extends WithEventCoreServer {
    @Test
    public void tappingTheSponsorsShowsTheSponsorList() throws Exception {
        // the event was visited before (its details are not reloaded)
        atTheServer().putString("visited_event_ids", "413").commit();
        // No event id is set, so the start still shows the events overview even though event 413
        // counts as visited.
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the events overview", () -> current(host) instanceof EventsOverviewFragment);
        RecyclerView events = current(host).requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> texts(events).contains("Lincoln 10K Fun Run"));
        // The index into texts is used as a child index, which matches only while every row of the
        // list is laid out as a child.
        events.getChildAt(texts(events).indexOf("Lincoln 10K Fun Run")).performClick();
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        TimelineFragment timeline = (TimelineFragment) current(host);
        RecyclerView updates = timeline.requireView().findViewById(R.id.recycler_view);
        // Requiring two children and two adapter items makes the adapter index computed next valid
        // as a child position.
        waitFor("the event's updates", () -> updates.getChildCount() == 2 && timeline.timelineAdapter.getCurrentList().size() == 2);
        List<ListUpdate> shown = timeline.timelineAdapter.getCurrentList();
        // The first Sponsors item is located in the adapter's list and its position taken; if the
        // sponsors are the second update, sponsors is 1. orElseThrow fails the test when there is
        // no such item.
        int sponsors = shown.indexOf(shown.stream().filter(u -> u instanceof ListUpdate.Sponsors).findFirst().orElseThrow());

        updates.getChildAt(sponsors).performClick();
        // The sheet helper looks the sponsor list sheet up under the nav host; it stays null until
        // the sheet is shown.
        waitFor("the sponsor list", () -> sheet(host, SponsorListBottomSheetFragment.class) != null);
        assertEquals(R.id.sponsorListBottomSheetFragment, host.getNavController().getCurrentDestination().getId());
        RecyclerView list = sheet(host, SponsorListBottomSheetFragment.class).requireView().findViewById(R.id.recycler_view);
        // Five rows are expected: the two group headings plus the three sponsors under them, in
        // the order asserted below.
        waitFor("the sponsors", () -> list.getChildCount() == 5);
        System.out.println("Sponsors: " + texts(list));
        assertEquals(List.of("Main partners", "Castle Sports", "Lincoln Water", "Supporters", "Minster Bakery"), texts(list));
    }
}
