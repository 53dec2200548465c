package nu.veldezo.event_core.feature.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import preferences.AppPreferences;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

/** Choosing an event in the events overview opens its timeline, loaded from the event-core stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    private static EventCoreServer server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new EventCoreServer();
        port = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private final java.util.List<org.robolectric.android.controller.ActivityController<MainActivity>> opened = new java.util.ArrayList<>();

    /** The activities go when the test ends: their observers of app-wide state must not outlive it. */
    @org.junit.After
    public void closeActivities() {
        opened.forEach(controller -> controller.pause().stop().destroy());
    }

    private MainActivity open(org.robolectric.android.controller.ActivityController<MainActivity> controller) {
        opened.add(controller);
        return controller.get();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                texts.add(name.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void choosingAnEventShowsItsTimeline() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the events overview", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof EventsOverviewFragment);
        RecyclerView events = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> texts(events).contains("Lincoln Half Marathon"));

        events.getChildAt(texts(events).indexOf("Lincoln Half Marathon")).performClick();
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        TimelineFragment timeline = (TimelineFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(R.id.timeline, host.getNavController().getCurrentDestination().getId());
        assertEquals(412L, timeline.getViewModel().eventId);
        assertEquals(412L, EventSession.currentEvent.getValue().getId());

        RecyclerView updates = timeline.requireView().findViewById(R.id.recycler_view);
        waitFor("the event's updates", () -> updates.getAdapter().getItemCount() == 5 && updates.getChildCount() > 0);
        System.out.println("Timeline: " + texts(updates));
        // newest first: a race update, a selfie, the general updates, the newsletter
        assertEquals(List.of("Oliver Hughes started the Half Marathon", "", "Road closures on race day"), texts(updates).subList(0, 3));
        RecyclerView header = timeline.requireView().findViewById(R.id.header_list);
        waitFor("the header", () -> header.getChildCount() == 1);
        assertEquals(List.of("Lincoln Half Marathon"), texts(header));
        assertEquals(List.of(412L), AppPreferences.visitedEventIds());

        // a later start opens the chosen event's timeline straight away
        MainActivity again = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment againHost = (NavHostFragment) again.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline on a later start", () -> againHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        Fragment later = againHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(412L, ((TimelineFragment) later).getViewModel().eventId);
        RecyclerView laterUpdates = later.requireView().findViewById(R.id.recycler_view);
        waitFor("the updates on a later start", () -> laterUpdates.getAdapter().getItemCount() == 5);

        // the switch button leaves the event for the list of all events
        later.requireView().findViewById(R.id.action_button).performClick();
        waitFor("the events list", () -> againHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof nu.veldezo.event_core.feature.events_list.EventsListFragment);
        assertEquals(null, EventSession.currentEvent.getValue());
    }
}
