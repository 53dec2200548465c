package nu.veldezo.event_core.feature.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** Tapping an update in an event's timeline opens its article, loaded from the event-core stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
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

    private final java.util.List<org.robolectric.android.controller.ActivityController<MainActivity>> opened = new java.util.ArrayList<>();

    /** The activities go when the test ends: their observers of app-wide state must not outlive it. */
    @org.junit.After
    public void closeActivities() {
        opened.forEach(controller -> controller.pause().stop().destroy());
    }

    private MainActivity open(org.robolectric.android.controller.ActivityController<MainActivity> controller) {
        opened.add(controller);
        return controller.get();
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

    private static ArticleBottomSheetFragment sheet(NavHostFragment host) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ArticleBottomSheetFragment && fragment.getView() != null) {
                return (ArticleBottomSheetFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void tappingAnUpdateShowsItsArticle() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the events overview", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof EventsOverviewFragment);
        RecyclerView events = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.available_events);
        waitFor("the events", () -> texts(events).contains("Lincoln Half Marathon"));
        events.getChildAt(texts(events).indexOf("Lincoln Half Marathon")).performClick();
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        RecyclerView updates = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler_view);
        waitFor("the event's updates", () -> texts(updates).contains("Welcome to the Lincoln Half Marathon"));

        updates.getChildAt(texts(updates).indexOf("Welcome to the Lincoln Half Marathon")).performClick();
        waitFor("the article sheet", () -> sheet(host) != null);
        assertEquals(R.id.articleBottomSheetFragment, host.getNavController().getCurrentDestination().getId());
        ArticleBottomSheetFragment sheet = sheet(host);
        waitFor("the article's page", () -> sheet.getChildFragmentManager().findFragmentById(R.id.container) instanceof GeneralArticleFragment);
        View page = sheet.getChildFragmentManager().findFragmentById(R.id.container).requireView();
        TextView title = page.findViewById(R.id.title);
        TextView content = page.findViewById(R.id.content);
        waitFor("the article", () -> title.getText().length() > 0);
        System.out.println("Article: " + title.getText() + " / " + content.getText() + " / " + ((TextView) page.findViewById(R.id.button)).getText());
        assertEquals("Welcome to the Lincoln Half Marathon", title.getText().toString());
        assertTrue(content.getText().toString().startsWith("The expo in Castle Square is open on Saturday"));
        assertEquals("Expo map", ((TextView) page.findViewById(R.id.button)).getText().toString());
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aFeaturedUpdateOpensTheFeaturedPage() throws Exception {
        // a later start: the chosen event's timeline straight away (visited before)
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 298L)
                .putString("visited_event_ids", "298").commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        RecyclerView updates = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler_view);
        waitFor("the event's updates", () -> texts(updates).contains("Results are official"));

        updates.getChildAt(texts(updates).indexOf("Results are official")).performClick();
        waitFor("the article sheet", () -> sheet(host) != null);
        ArticleBottomSheetFragment sheet = sheet(host);
        waitFor("the featured page", () -> sheet.getChildFragmentManager().findFragmentById(R.id.container) instanceof FeaturedArticleFragment);
        View page = sheet.getChildFragmentManager().findFragmentById(R.id.container).requireView();
        TextView title = page.findViewById(R.id.title);
        waitFor("the article", () -> title.getText().length() > 0);
        assertEquals("Results are official", title.getText().toString());
        assertEquals("All results", ((TextView) page.findViewById(R.id.button)).getText().toString());
    }
}
