package nu.veldezo.event_core.feature.events_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** The list of all events, reached from the events overview: filter presets, and choosing an event opens its timeline. */
@RunWith(RobolectricTestRunner.class)
public class EventsListTest {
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

    private static Fragment current(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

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
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the events overview", () -> current(host) instanceof EventsOverviewFragment);
        RecyclerView overview = current(host).requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> overview.getChildCount() >= 5);
        click(overview, "Events overview all events");

        waitFor("the events list", () -> current(host) instanceof EventsListFragment);
        RecyclerView events = current(host).requireView().findViewById(R.id.events_list);
        waitFor("all events", () -> texts(events).size() == 4);
        System.out.println("Events list: " + texts(events));
        assertEquals(List.of("Yorkshire Dales Triathlon", "Rotterdam Bridge Swim", "Lincoln Half Marathon", "Lincoln 10K Fun Run"), texts(events));

        RecyclerView presets = current(host).requireView().findViewById(R.id.footer_list);
        presets.scrollToPosition(presets.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(presets, "Finished");
        waitFor("the finished events", () -> texts(events).size() == 2);
        assertEquals(List.of("Yorkshire Dales Triathlon", "Rotterdam Bridge Swim"), texts(events));

        click(events, "Yorkshire Dales Triathlon");
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        assertEquals(298L, ((TimelineFragment) current(host)).getViewModel().eventId);
        RecyclerView updates = current(host).requireView().findViewById(R.id.recycler_view);
        waitFor("the event's updates", () -> texts(updates).equals(List.of("Results are official")));
    }
}
