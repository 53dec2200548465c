/*
 * Covers the app's first screen after start. One test follows the launcher path, checking that the
 * splash screen hands off to MainActivity and that the events overview lists the server's events.
 * The other points the API at a port with no listener and checks that the overview settles with an
 * error state and no rows.
 */
package nu.veldezo.event_core.feature.splash;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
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

/** Starts the app as the launcher does and follows it to its first screen, fed by the event-core stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends WithEventCoreServer {
    @Test
    public void firstStartShowsTheEventsTheServerOffers() throws Exception {
        // Committing with nothing added leaves the default settings, so no event is preselected
        // and the start ends on the overview.
        atTheServer().commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The shadow records the intent the splash screen started; it must name MainActivity, and
        // the splash must be finishing so it does not stay behind the main screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = open(Robolectric.buildActivity(MainActivity.class, next).setup());
        NavHostFragment host = host(main);
        waitFor("the first screen", () -> current(host) != null);
        Fragment first = current(host);
        assertTrue("first screen: " + first, first instanceof EventsOverviewFragment);
        // Both the fragment type and the nav destination id are checked, so the right fragment
        // shown under another destination would fail.
        assertEquals(R.id.events_overview, host.getNavController().getCurrentDestination().getId());

        RecyclerView list = first.requireView().findViewById(R.id.available_events);
        assertNotNull(list);
        // The wait demands exactly four rows; the assertion below then also fixes their order.
        waitFor("the events from the server", () -> texts(list).size() == 4);
        System.out.println("Events overview: " + texts(list));
        assertEquals(List.of("Lincoln Half Marathon", "Lincoln 10K Fun Run", "Yorkshire Dales Triathlon", "Rotterdam Bridge Swim"), texts(list));
        TextView details = list.getChildAt(0).findViewById(R.id.details);
        // The details text itself is the failure message, so a mismatch prints what was actually
        // shown in the first row.
        assertTrue(details.getText().toString(), details.getText().toString().endsWith("Lincoln"));
        // The bottom navigation stays hidden while the overview is shown.
        assertEquals(View.GONE, main.findViewById(R.id.bottom_nav).getVisibility());
    }

    @Test
    public void unreachableServerLeavesTheOverviewEmptyWithAnError() throws Exception {
        int closedPort;
        // Binding to port 0 lets the OS pick a free port; closing the socket straight away leaves
        // that port with no listener, so requests to it are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The base URL is written straight to the preferences instead of going through
        // atTheServer, so every API call in this test goes to the closed port.
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + closedPort + "/api/").commit();

        // MainActivity is built without a splash intent here.
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the first screen", () -> current(host) != null);
        EventsOverviewFragment overview = (EventsOverviewFragment) current(host);
        // The state stays null until the failed request reports back, so the checks below only run
        // once the load has ended.
        waitFor("the error", () -> overview.getViewModel().state.getValue() != null);
        // The status value, the refreshing flag set to false and the empty list together show that
        // loading ended with no data.
        assertEquals(0, overview.getViewModel().state.getValue().status);
        assertEquals(Boolean.FALSE, overview.getViewModel().refreshing.getValue());
        assertEquals(0, ((RecyclerView) overview.requireView().findViewById(R.id.available_events)).getChildCount());
    }
}
