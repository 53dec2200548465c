/*
 * Checks the timeline's Compose header for event 412. It waits for the updates and the header's
 * texts, then checks the shortcuts, the counter and the tab count. It then flips the race-updates
 * switch and confirms that the race update leaves the list, the switch reads Off and the choice is
 * saved to preferences.
 */
package nu.veldezo.event_core.feature.timeline;

import static nu.veldezo.event_core.EventCoreScreens.composeClick;
import static nu.veldezo.event_core.EventCoreScreens.composeTexts;
import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import preferences.AppPreferences;

/** The timeline's Compose header: the counters, shortcuts, followed participants and the race-updates switch; the tabs. */
@RunWith(RobolectricTestRunner.class)
public class TimelineHeaderTest extends WithEventCoreServer {
    @Test
    public void headerShowsTheEventsPartsAndTheSwitchHidesRaceUpdates() throws Exception {
        // With an event id set, main opens that event's timeline directly instead of the overview.
        atTheServer().putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        View timeline = current(host).requireView();
        RecyclerView updates = timeline.findViewById(R.id.recycler_view);
        // Five adapter items and at least one laid-out child are both needed before the first
        // row's text can be read.
        waitFor("the updates", () -> updates.getAdapter().getItemCount() == 5 && updates.getChildCount() > 0);
        assertEquals("Oliver Hughes started the Half Marathon", texts(updates).get(0));

        ComposeView header = timeline.findViewById(R.id.compose_view);
        // The header fills in over several frames, so the wait requires both a shortcut and the
        // unread counter.
        waitFor("the header's shortcuts and counter", () -> composeTexts(header).contains("Program") && composeTexts(header).contains("3 unread"));
        System.out.println("Timeline header: " + composeTexts(header));
        // containsAll ignores order and extra texts, so additional header entries do not fail this
        // check.
        assertTrue(composeTexts(header).containsAll(List.of("Notifications", "Program", "Bag drop", "Following", "Find participants", "Race updates", "On")));
        // the event's selfie and, with profiles on, a tab to take one
        RecyclerView tabs = timeline.findViewById(R.id.tabs);
        // Two tabs are expected, but only the first tab's label is checked.
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals(List.of("Selfie"), texts(tabs).subList(0, 1));

        // composeClick taps the header node labelled with this text, which toggles the switch.
        composeClick(header, "Race updates");
        // Turning race updates off drops the count from five to four, so exactly the one race
        // update is removed.
        waitFor("race updates off", () -> updates.getAdapter().getItemCount() == 4);
        assertFalse(texts(updates).contains("Oliver Hughes started the Half Marathon"));
        assertTrue(composeTexts(header).contains("Off"));
        // The read defaults to true, so this passes only if false was actually stored.
        assertFalse(AppPreferences.getDefaultPreferences().getBoolean("event_race_updates", true));
    }
}
