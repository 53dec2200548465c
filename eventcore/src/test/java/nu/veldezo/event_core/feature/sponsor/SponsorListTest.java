package nu.veldezo.event_core.feature.sponsor;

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
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** Tapping the sponsors in an event's timeline opens the event's sponsor list, loaded from the event-core stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SponsorListTest {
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

    private ActivityController<MainActivity> activity;

    /** The activity goes, so that its observers of the app's shared LiveData don't outlive the test. */
    @After
    public void finishActivity() {
        if (activity != null) {
            activity.pause().stop().destroy();
        }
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

    private static SponsorListBottomSheetFragment sheet(NavHostFragment host) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SponsorListBottomSheetFragment && fragment.getView() != null) {
                return (SponsorListBottomSheetFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void tappingTheSponsorsShowsTheSponsorList() throws Exception {
        // the event was visited before (its details are not reloaded)
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/")
                .putString("visited_event_ids", "413").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = activity.get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the events overview", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof EventsOverviewFragment);
        RecyclerView events = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> texts(events).contains("Lincoln 10K Fun Run"));
        events.getChildAt(texts(events).indexOf("Lincoln 10K Fun Run")).performClick();
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        TimelineFragment timeline = (TimelineFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView updates = timeline.requireView().findViewById(R.id.recycler_view);
        waitFor("the event's updates", () -> updates.getChildCount() == 2 && timeline.timelineAdapter.getCurrentList().size() == 2);
        List<ListUpdate> shown = timeline.timelineAdapter.getCurrentList();
        int sponsors = shown.indexOf(shown.stream().filter(u -> u instanceof ListUpdate.Sponsors).findFirst().orElseThrow());

        updates.getChildAt(sponsors).performClick();
        waitFor("the sponsor list", () -> sheet(host) != null);
        assertEquals(R.id.sponsorListBottomSheetFragment, host.getNavController().getCurrentDestination().getId());
        RecyclerView list = sheet(host).requireView().findViewById(R.id.recycler_view);
        waitFor("the sponsors", () -> list.getChildCount() == 5);
        System.out.println("Sponsors: " + texts(list));
        assertEquals(List.of("Main partners", "Castle Sports", "Lincoln Water", "Supporters", "Minster Bakery"), texts(list));
    }
}
