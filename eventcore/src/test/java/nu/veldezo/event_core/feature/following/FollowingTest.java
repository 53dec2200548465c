package nu.veldezo.event_core.feature.following;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.function.BooleanSupplier;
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

/** The following list of an event: without a SportId sign-in the server refuses the followed participants; the list offers to find some. */
@RunWith(RobolectricTestRunner.class)
public class FollowingTest {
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

    @Test
    public void withoutSignInTheListIsEmptyAndOffersToFindParticipants() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/")
                .putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);

        host.getNavController().navigate(R.id.favoritesFragment);
        waitFor("the following list", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FollowingFragment);
        FollowingFragment following = (FollowingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor("the server's answer", () -> following.getViewModel().state.getValue() != null);
        assertEquals(401, following.getViewModel().state.getValue().status);
        waitFor("the empty state", () -> following.requireView().findViewById(R.id.empty_state_view).getVisibility() == View.VISIBLE);
        // the event has its own colours: finding participants and scanning their QR codes are offered
        assertEquals(View.VISIBLE, following.requireView().findViewById(R.id.find_participants_button).getVisibility());
        assertEquals(View.VISIBLE, following.requireView().findViewById(R.id.add_button).getVisibility());
    }
}
