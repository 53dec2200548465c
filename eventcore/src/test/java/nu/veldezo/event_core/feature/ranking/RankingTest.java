/*
 * Checks that the rankings tab of the Yorkshire Dales Triathlon lists its race's four participants
 * in rank order under the race's title, and that the search screen narrows them by name. The test
 * opens the event from the events overview and waits for the timeline. It switches to the rankings
 * through the bottom bar, then opens the search with the ranking's first action button and types a
 * query.
 */
package nu.veldezo.event_core.feature.ranking;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In an event with rankings, the bottom navigation's rankings tab shows its race's ranking; searching narrows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class RankingTest extends WithEventCoreServer {
    @Test
    public void rankingsTabShowsTheRaceRankingAndSearchNarrowsIt() throws Exception {
        atTheServer().commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the events overview", () -> current(host) instanceof EventsOverviewFragment);
        RecyclerView events = current(host).requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> texts(events).contains("Yorkshire Dales Triathlon"));
        // The row is chosen by the index of its text in texts(events), which relies on that list
        // following the same order as the list's children.
        events.getChildAt(texts(events).indexOf("Yorkshire Dales Triathlon")).performClick();
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);

        BottomNavigationView bottomNav = main.findViewById(R.id.bottom_nav);
        // The rankings item is waited for before it is selected, because the menu may not hold it
        // yet just after the timeline appears.
        waitFor("the rankings tab", () -> bottomNav.getMenu().findItem(R.id.ranking_list) != null);
        bottomNav.setSelectedItemId(R.id.ranking_list);
        waitFor("the rankings", () -> current(host) instanceof RankingListFragment);
        RankingListFragment rankings = (RankingListFragment) current(host);
        RecyclerView list = rankings.requireView().findViewById(R.id.ranking_list);
        // The ranking may fill in after the fragment shows, so the row count is awaited before the
        // contents are read.
        waitFor("the ranked participants", () -> texts(list).size() == 4);
        System.out.println("Ranking: " + texts(list));
        // Each row reads as the rank followed by the name, for example "1 James Ward", in ranking
        // order.
        assertEquals(List.of("1 James Ward", "2 Sophie Brennan", "3 Emma Holt", "4 Oliver Hart"), texts(list));
        assertEquals("Sprint Triathlon", ((TextView) rankings.requireView().findViewById(R.id.header_title)).getText().toString());

        rankings.requireView().findViewById(R.id.first_action_button).performClick();
        waitFor("the search", () -> current(host) instanceof SearchRankingFragment);
        SearchRankingFragment search = (SearchRankingFragment) current(host);
        RecyclerView found = search.requireView().findViewById(R.id.recycler_view);
        // The search starts with the whole ranking of four rows. That is why the later count of
        // one shows narrowing rather than a list still loading.
        waitFor("the whole ranking before searching", () -> texts(found).size() == 4);
        ((EditText) search.requireView().findViewById(R.id.search_bar)).setText("ward");
        waitFor("the participants found", () -> texts(found).size() == 1);
        System.out.println("Search 'ward': " + texts(found));
        assertEquals(List.of("1 James Ward"), texts(found));
    }
}
