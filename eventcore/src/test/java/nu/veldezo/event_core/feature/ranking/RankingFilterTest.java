/*
 * Drives the ranking filter from start to finish under Robolectric against the test server. The
 * test opens the app on the events list, taps the Yorkshire Dales Triathlon row and then selects
 * the rankings tab, which lists four names. It then opens the filter screen twice through
 * filter(). The first pass checks the female chip and expects only the two women. The second waits
 * until that chip is shown checked again, sets the age slider to 25–40 and expects one name. The
 * test assigns the host field before filter() runs, since filter() reads the current screen
 * through it.
 */
package nu.veldezo.event_core.feature.ranking;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.slider.RangeSlider;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rankings' filter: gender and age narrow the race's ranking, and the ranking keeps the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class RankingFilterTest extends WithEventCoreServer {
    /**
     * Navigation host of the started MainActivity. The test sets it and filter() reads it, so
     * filter() must not be called before the assignment.
     */
    private NavHostFragment host;

    /**
     * Finds the female chip inside the filter row tagged gender. The lookup goes by view tags
     * alone, so changing those tags in the filter's layout makes this return null.
     */
    private static Chip female(RecyclerView fields) {
        return fields.findViewWithTag("gender").findViewWithTag("female");
    }

    /** Opens the ranking's filter, waits until its fields show [shown], lets [choose] set them and applies them; back on the ranking. */
    private RecyclerView filter(java.util.function.Predicate<RecyclerView> shown, java.util.function.Consumer<RecyclerView> choose) throws InterruptedException {
        // The ranking's second action button opens the filter, so the ranking list must be the
        // current screen when this is called.
        current(host).requireView().findViewById(R.id.second_action_button).performClick();
        waitFor("the ranking filter", () -> current(host) instanceof RankingFilterFragment && current(host).getView() != null);
        RecyclerView fields = current(host).requireView().findViewById(R.id.recycler_view);
        // A field tagged age being present shows that the fields are bound. [shown] adds the
        // caller's own condition, such as a chip already checked, before anything is chosen.
        waitFor("its fields", () -> fields.findViewWithTag("age") != null && shown.test(fields));
        choose.accept(fields);
        current(host).requireView().findViewById(R.id.apply_button).performClick();
        // Applying returns to the ranking list, so the list handed back belongs to the ranking and
        // is the one the caller then watches narrow.
        waitFor("the ranking", () -> current(host) instanceof RankingListFragment && current(host).getView() != null);
        return current(host).requireView().findViewById(R.id.ranking_list);
    }

    @Test
    public void genderAndAgeNarrowTheRankingWhichKeepsThem() throws Exception {
        atTheServer().commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        host = host(main);
        // At least four event rows must be laid out before the scan below, because the scan only
        // looks at rows that are already children of the list.
        waitFor("the events", () -> current(host) != null && current(host).getView() != null && current(host).requireView().<RecyclerView>findViewById(R.id.available_events).getChildCount() >= 4);
        RecyclerView events = current(host).requireView().findViewById(R.id.available_events);
        for (int i = 0; i < events.getChildCount(); i++) {
            View row = events.getChildAt(i);
            // Rows are matched on the text of their name view. A row without that view is passed
            // over by the null check rather than cast.
            if (row.findViewById(R.id.name) != null && ((TextView) row.findViewById(R.id.name)).getText().toString().equals("Yorkshire Dales Triathlon")) {
                row.performClick();
            }
        }
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        BottomNavigationView bottomNav = main.findViewById(R.id.bottom_nav);
        waitFor("the rankings tab", () -> bottomNav.getMenu().findItem(R.id.ranking_list) != null);
        bottomNav.setSelectedItemId(R.id.ranking_list);
        // Four unfiltered rows are the baseline that the filters below narrow.
        waitFor("the ranking", () -> current(host) instanceof RankingListFragment && texts(current(host).requireView().findViewById(R.id.ranking_list)).size() == 4);

        // The first filter needs no earlier choice, so its [shown] accepts at once and the chip is
        // then clicked.
        RecyclerView women = filter(fields -> true, fields -> female(fields).performClick());
        waitFor("the women's ranking", () -> texts(women).equals(List.of("2 Sophie Brennan", "3 Emma Holt")));
        System.out.println("Ranking of women: " + texts(women));

        // the filter shows the gender chosen (kept in ranking_filter)
        RecyclerView womenUnder40 = filter(fields -> female(fields).isChecked(), fields -> {
            // The age field's second child is cast to the RangeSlider. setValues(25f, 40f) sets
            // both ends directly instead of dragging the thumbs.
            RangeSlider age = (RangeSlider) ((android.view.ViewGroup) fields.findViewWithTag("age")).getChildAt(1);
            age.setValues(25f, 40f);
        });
        waitFor("the women aged 25 to 40", () -> texts(womenUnder40).equals(List.of("3 Emma Holt")));
        // After applying, the navigation controller's destination is still the ranking list, not
        // the filter or another screen.
        assertEquals(R.id.ranking_list, host.getNavController().getCurrentDestination().getId());
    }
}
