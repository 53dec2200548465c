/*
 * Opens event 298, switches tabs once, then calls setupBottomNav twice in a row with the same
 * current event, as happens when an event and its colours arrive together. Afterwards the menu
 * must hold three tabs and selecting the rankings tab must still reach RankingListFragment.
 */
package nu.veldezo.event_core.feature.main;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import session.EventSession;

/** The bottom navigation rebuilt twice in a row (the event and its colours arrive together) still switches tabs. */
@RunWith(RobolectricTestRunner.class)
public class BottomNavTest extends WithEventCoreServer {
    @Test
    public void rebuildingTheTabsInQuickSuccessionKeepsThemWorking() throws Exception {
        // Event 298 is the one whose menu is expected to have rankings but neither live tracking
        // nor profiles.
        atTheServer().putLong("event_id", 298L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        BottomNavigationView bottomNav = main.findViewById(R.id.bottom_nav);
        // Switching to rankings and back first gives the navigation a back stack before the menu
        // is rebuilt.
        bottomNav.setSelectedItemId(R.id.ranking_list);
        bottomNav.setSelectedItemId(R.id.timeline);
        // Both rebuilds read the same current event from the session, so the second runs over a
        // menu the first has just built.
        main.setupBottomNav(EventSession.currentEvent.getValue());
        main.setupBottomNav(EventSession.currentEvent.getValue());
        // the triathlon has rankings but neither live tracking nor profiles
        assertEquals(3, bottomNav.getMenu().size());
        bottomNav.setSelectedItemId(R.id.ranking_list);
        // The rankings fragment must actually appear; a stale item listener after the rebuilds
        // would leave the timeline in place.
        waitFor("the rankings", () -> current(host) instanceof RankingListFragment);
    }
}
