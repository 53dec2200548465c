package nu.veldezo.event_core.feature.article;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.sheet;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping an update in an event's timeline opens its article, loaded from the event-core stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends WithEventCoreServer {
    @Test
    public void tappingAnUpdateShowsItsArticle() throws Exception {
        // With no event chosen, the app opens on the events overview.
        atTheServer().commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the events overview", () -> current(host) instanceof EventsOverviewFragment);
        RecyclerView events = current(host).requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> texts(events).contains("Lincoln Half Marathon"));
        // Clicking the event's row is what moves the app on to that event's timeline.
        events.getChildAt(texts(events).indexOf("Lincoln Half Marathon")).performClick();
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        RecyclerView updates = current(host).requireView().findViewById(R.id.recycler_view);
        waitFor("the event's updates", () -> texts(updates).contains("Welcome to the Lincoln Half Marathon"));

        updates.getChildAt(texts(updates).indexOf("Welcome to the Lincoln Half Marathon")).performClick();
        // sheet gives null until the article sheet is present, so the wait polls for a non-null
        // result.
        waitFor("the article sheet", () -> sheet(host, ArticleBottomSheetFragment.class) != null);
        // Confirms the sheet was reached through the nav graph's article destination.
        assertEquals(R.id.articleBottomSheetFragment, host.getNavController().getCurrentDestination().getId());
        ArticleBottomSheetFragment sheet = sheet(host, ArticleBottomSheetFragment.class);
        // The sheet shows its page as a child fragment in its container, and a general update gets
        // GeneralArticleFragment.
        waitFor("the article's page", () -> sheet.getChildFragmentManager().findFragmentById(R.id.container) instanceof GeneralArticleFragment);
        View page = sheet.getChildFragmentManager().findFragmentById(R.id.container).requireView();
        TextView title = page.findViewById(R.id.title);
        TextView content = page.findViewById(R.id.content);
        // The title stays empty until the article arrives from the server, so its length is the
        // signal that loading has finished.
        waitFor("the article", () -> title.getText().length() > 0);
        System.out.println("Article: " + title.getText() + " / " + content.getText() + " / " + ((TextView) page.findViewById(R.id.button)).getText());
        assertEquals("Welcome to the Lincoln Half Marathon", title.getText().toString());
        assertTrue(content.getText().toString().startsWith("The expo in Castle Square is open on Saturday"));
        assertEquals("Expo map", ((TextView) page.findViewById(R.id.button)).getText().toString());
        // Once the article is shown, the sheet's progress view must be GONE, not just hidden.
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aFeaturedUpdateOpensTheFeaturedPage() throws Exception {
        // a later start: the chosen event's timeline straight away (visited before)
        atTheServer().putLong("event_id", 298L).putString("visited_event_ids", "298").commit();
        // With an event id stored and listed in visited_event_ids, the app skips the overview and
        // opens that event's timeline.
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        RecyclerView updates = current(host).requireView().findViewById(R.id.recycler_view);
        waitFor("the event's updates", () -> texts(updates).contains("Results are official"));

        updates.getChildAt(texts(updates).indexOf("Results are official")).performClick();
        waitFor("the article sheet", () -> sheet(host, ArticleBottomSheetFragment.class) != null);
        ArticleBottomSheetFragment sheet = sheet(host, ArticleBottomSheetFragment.class);
        // A featured update gets FeaturedArticleFragment in the same container, not the general
        // page.
        waitFor("the featured page", () -> sheet.getChildFragmentManager().findFragmentById(R.id.container) instanceof FeaturedArticleFragment);
        View page = sheet.getChildFragmentManager().findFragmentById(R.id.container).requireView();
        TextView title = page.findViewById(R.id.title);
        waitFor("the article", () -> title.getText().length() > 0);
        assertEquals("Results are official", title.getText().toString());
        // The featured page's button shows a label different from the one the general page showed.
        assertEquals("All results", ((TextView) page.findViewById(R.id.button)).getText().toString());
    }
}
