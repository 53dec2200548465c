package nu.veldezo.event_core.feature.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** Starts the app as the launcher does and follows it to its first screen, fed by the event-core stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void firstStartShowsTheEventsTheServerOffers() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = open(Robolectric.buildActivity(MainActivity.class, next).setup());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the first screen", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() != null);
        Fragment first = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue("first screen: " + first, first instanceof EventsOverviewFragment);
        assertEquals(R.id.events_overview, host.getNavController().getCurrentDestination().getId());

        RecyclerView list = first.requireView().findViewById(R.id.available_events);
        assertNotNull(list);
        waitFor("the events from the server", () -> texts(list).size() == 4);
        System.out.println("Events overview: " + texts(list));
        assertEquals(List.of("Lincoln Half Marathon", "Lincoln 10K Fun Run", "Yorkshire Dales Triathlon", "Rotterdam Bridge Swim"), texts(list));
        TextView details = list.getChildAt(0).findViewById(R.id.details);
        assertTrue(details.getText().toString(), details.getText().toString().endsWith("Lincoln"));
        assertEquals(View.GONE, main.findViewById(R.id.bottom_nav).getVisibility());
    }

    @Test
    public void unreachableServerLeavesTheOverviewEmptyWithAnError() throws Exception {
        int closedPort;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + closedPort + "/api/").commit();

        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the first screen", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() != null);
        EventsOverviewFragment overview = (EventsOverviewFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor("the error", () -> overview.getViewModel().state.getValue() != null);
        assertEquals(0, overview.getViewModel().state.getValue().status);
        assertEquals(Boolean.FALSE, overview.getViewModel().refreshing.getValue());
        assertEquals(0, ((RecyclerView) overview.requireView().findViewById(R.id.available_events)).getChildCount());
    }
}
