package nu.veldezo.event_core.feature.main;

import static nu.veldezo.event_core.feature.timeline.TimelineHeaderTest.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

/** The bottom navigation rebuilt twice in a row (the event and its colours arrive together) still switches tabs. */
@RunWith(RobolectricTestRunner.class)
public class BottomNavTest {
    @Test
    public void rebuildingTheTabsInQuickSuccessionKeepsThemWorking() throws Exception {
        EventCoreServer server = new EventCoreServer();
        int port = server.start(0);
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 298L).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        BottomNavigationView bottomNav = main.findViewById(R.id.bottom_nav);
        bottomNav.setSelectedItemId(R.id.ranking_list);
        bottomNav.setSelectedItemId(R.id.timeline);
        main.setupBottomNav(EventSession.currentEvent.getValue());
        main.setupBottomNav(EventSession.currentEvent.getValue());
        // the triathlon has rankings but neither live tracking nor profiles
        assertEquals(3, bottomNav.getMenu().size());
        bottomNav.setSelectedItemId(R.id.ranking_list);
        waitFor("the rankings", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof RankingListFragment);
        controller.pause().stop().destroy();
        server.stop();
    }
}
