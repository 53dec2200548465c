package nu.veldezo.event_core.feature.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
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
import org.robolectric.annotation.Config;
import preferences.AppPreferences;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

/** In an event with rankings, the bottom navigation's rankings tab shows its race's ranking; searching narrows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class RankingTest {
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

    /** The chosen event is app-wide state: leave the next test without one (and without this test's activity observing it). */
    @After
    public void leaveTheEvent() {
        activity.pause().stop().destroy();
        EventSession.currentEvent.setValue(null);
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
            TextView position = list.getChildAt(i).findViewById(R.id.position);
            if (name != null) {
                texts.add(position == null ? name.getText().toString() : position.getText() + " " + name.getText());
            }
        }
        return texts;
    }

    @Test
    public void rankingsTabShowsTheRaceRankingAndSearchNarrowsIt() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").commit();
        MainActivity main = (activity = Robolectric.buildActivity(MainActivity.class).setup()).get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the events overview", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof EventsOverviewFragment);
        RecyclerView events = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> texts(events).contains("Yorkshire Dales Triathlon"));
        events.getChildAt(texts(events).indexOf("Yorkshire Dales Triathlon")).performClick();
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);

        BottomNavigationView bottomNav = main.findViewById(R.id.bottom_nav);
        waitFor("the rankings tab", () -> bottomNav.getMenu().findItem(R.id.ranking_list) != null);
        bottomNav.setSelectedItemId(R.id.ranking_list);
        waitFor("the rankings", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof RankingListFragment);
        RankingListFragment rankings = (RankingListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = rankings.requireView().findViewById(R.id.ranking_list);
        waitFor("the ranked participants", () -> texts(list).size() == 4);
        System.out.println("Ranking: " + texts(list));
        assertEquals(List.of("1 James Ward", "2 Sophie Brennan", "3 Emma Holt", "4 Oliver Hart"), texts(list));
        assertEquals("Sprint Triathlon", ((TextView) rankings.requireView().findViewById(R.id.header_title)).getText().toString());

        rankings.requireView().findViewById(R.id.first_action_button).performClick();
        waitFor("the search", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SearchRankingFragment);
        SearchRankingFragment search = (SearchRankingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView found = search.requireView().findViewById(R.id.recycler_view);
        waitFor("the whole ranking before searching", () -> texts(found).size() == 4);
        ((EditText) search.requireView().findViewById(R.id.search_bar)).setText("ward");
        waitFor("the participants found", () -> texts(found).size() == 1);
        System.out.println("Search 'ward': " + texts(found));
        assertEquals(List.of("1 James Ward"), texts(found));
    }
}
