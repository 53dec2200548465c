/*
 * Drives MainActivity from the events overview into an event's rankings and checks the race
 * switcher and the ranking info sheet. The test picks an event by its text in the overview list,
 * selects the rankings tab once the bottom navigation has it, and waits for the first race's four
 * rows. The header button opens RaceListBottomSheetFragment, and clicking that sheet's second row
 * must close it, change the header title and load the chosen race's two rows. The option button
 * then opens the ranking info sheet, which its own button must close. The tall screen set by
 * @Config gives the RecyclerViews room to lay out the rows the test reads.
 */
package nu.veldezo.event_core.feature.ranking;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In the rankings, the race choice opens the race list; choosing another race shows that race's ranking; the info button explains the ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class RaceListTest extends WithEventCoreServer {
    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        theme.AppColors.basicColor.setValue(null);
    }

    @Test
    public void choosingAnotherRaceShowsItsRanking() throws Exception {
        // Nothing is put before the commit, so no event is chosen and the app opens on the events
        // overview.
        atTheServer().commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the events overview", () -> current(host) instanceof EventsOverviewFragment);
        RecyclerView events = current(host).requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> texts(events).contains("Yorkshire Dales Triathlon"));
        // The index of the event's text is used as the child position, so the click lands on that
        // event's row.
        events.getChildAt(texts(events).indexOf("Yorkshire Dales Triathlon")).performClick();
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);

        BottomNavigationView bottomNav = main.findViewById(R.id.bottom_nav);
        // The menu item may not exist right after the timeline appears, and setSelectedItemId with
        // an id that is not in the menu does nothing, so the test waits for the item first.
        waitFor("the rankings tab", () -> bottomNav.getMenu().findItem(R.id.ranking_list) != null);
        bottomNav.setSelectedItemId(R.id.ranking_list);
        waitFor("the rankings", () -> current(host) instanceof RankingListFragment);
        RankingListFragment rankings = (RankingListFragment) current(host);
        RecyclerView list = rankings.requireView().findViewById(R.id.ranking_list);
        TextView title = rankings.requireView().findViewById(R.id.header_title);
        // Four rows make up the first race's ranking, and the title is checked only after they
        // have arrived.
        waitFor("the first race's ranking", () -> texts(list).size() == 4);
        assertEquals("Sprint Triathlon", title.getText().toString());

        rankings.requireView().findViewById(R.id.header_button).performClick();
        waitFor("the race list", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RaceListBottomSheetFragment));
        RaceListBottomSheetFragment raceList = (RaceListBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RaceListBottomSheetFragment).findFirst().get();
        RecyclerView races = raceList.requireView().findViewById(R.id.recycler_view);
        // Exactly two races are expected, the first being the one already shown.
        waitFor("the event's races", () -> texts(races).size() == 2);
        System.out.println("Races: " + texts(races));
        assertEquals(List.of("Sprint Triathlon", "Olympic Triathlon"), texts(races));

        // Child 1 is the second race; choosing it must close the sheet and change both the header
        // title and the list.
        races.getChildAt(1).performClick();
        waitFor("the race list closed", () -> host.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RaceListBottomSheetFragment));
        // Both conditions sit in one wait, so the row count is read for the new race and not taken
        // from the old race's four rows.
        waitFor("the chosen race's ranking", () -> title.getText().toString().equals("Olympic Triathlon") && texts(list).size() == 2);
        System.out.println("Ranking: " + texts(list));
        // Each row reads as its position followed by the participant's name.
        assertEquals(List.of("1 Daniel Reyes", "2 Grace Okafor"), texts(list));

        // the info button explains the ranking in a sheet that its button closes
        rankings.requireView().findViewById(R.id.option_button).performClick();
        waitFor("the ranking info", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RankingInfoBottomSheetFragment));
        RankingInfoBottomSheetFragment info = (RankingInfoBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RankingInfoBottomSheetFragment).findFirst().get();
        // The info sheet's own button must dismiss it; the wait passes only when no
        // RankingInfoBottomSheetFragment remains.
        info.requireView().findViewById(R.id.button).performClick();
        waitFor("the ranking info closed", () -> host.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RankingInfoBottomSheetFragment));
    }
}
