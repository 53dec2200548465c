package nu.veldezo.event_core.feature.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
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

/** In the rankings, the race choice opens the race list; choosing another race shows that race's ranking; the info button explains the ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class RaceListTest {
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

    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        theme.AppColors.basicColor.setValue(null);
    }

    /** The activity goes and the chosen event is forgotten: app-wide state that must not outlive the test. */
    @After
    public void leaveTheEvent() {
        if (activity != null) {
            activity.pause().stop().destroy();
        }
        EventSession.currentEvent.setValue(null);
        AppPreferences.getDefaultPreferences().edit().remove("event_id").commit();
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
    public void choosingAnotherRaceShowsItsRanking() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = activity.get();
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
        TextView title = rankings.requireView().findViewById(R.id.header_title);
        waitFor("the first race's ranking", () -> texts(list).size() == 4);
        assertEquals("Sprint Triathlon", title.getText().toString());

        rankings.requireView().findViewById(R.id.header_button).performClick();
        waitFor("the race list", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RaceListBottomSheetFragment));
        RaceListBottomSheetFragment raceList = (RaceListBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RaceListBottomSheetFragment).findFirst().get();
        RecyclerView races = raceList.requireView().findViewById(R.id.recycler_view);
        waitFor("the event's races", () -> texts(races).size() == 2);
        System.out.println("Races: " + texts(races));
        assertEquals(List.of("Sprint Triathlon", "Olympic Triathlon"), texts(races));

        races.getChildAt(1).performClick();
        waitFor("the race list closed", () -> host.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RaceListBottomSheetFragment));
        waitFor("the chosen race's ranking", () -> title.getText().toString().equals("Olympic Triathlon") && texts(list).size() == 2);
        System.out.println("Ranking: " + texts(list));
        assertEquals(List.of("1 Daniel Reyes", "2 Grace Okafor"), texts(list));

        // the info button explains the ranking in a sheet that its button closes
        rankings.requireView().findViewById(R.id.option_button).performClick();
        waitFor("the ranking info", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RankingInfoBottomSheetFragment));
        RankingInfoBottomSheetFragment info = (RankingInfoBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RankingInfoBottomSheetFragment).findFirst().get();
        info.requireView().findViewById(R.id.button).performClick();
        waitFor("the ranking info closed", () -> host.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RankingInfoBottomSheetFragment));
    }
}
