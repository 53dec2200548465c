package nu.veldezo.event_core.feature.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.feature.main.MainActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** The timeline's Compose header: the counters, shortcuts, followed participants and the race-updates switch; the tabs. */
@RunWith(RobolectricTestRunner.class)
public class TimelineHeaderTest {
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

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return texts;
    }

    /** The texts a Compose view shows, in order. */
    public static List<String> composeTexts(ComposeView view) {
        List<String> texts = new ArrayList<>();
        collect(((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        return texts;
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            text.forEach(t -> texts.add(t.getText()));
        }
        node.getChildren().forEach(child -> collect(child, texts));
    }

    /** Taps the clickable part of a Compose view that shows [label]. */
    public static void composeClick(ComposeView view, String label) {
        assertTrue("no " + label + " to tap", click(((ViewRootForTest) view.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), label));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean click(SemanticsNode node, String label) {
        for (SemanticsNode child : node.getChildren()) {
            if (click(child, label)) {
                return true;
            }
        }
        List<String> texts = new ArrayList<>();
        collect(node, texts);
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts.contains(label)) {
            node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            return true;
        }
        return false;
    }

    @Test
    public void headerShowsTheEventsPartsAndTheSwitchHidesRaceUpdates() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 412L).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        View timeline = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        RecyclerView updates = timeline.findViewById(R.id.recycler_view);
        waitFor("the updates", () -> updates.getAdapter().getItemCount() == 5 && updates.getChildCount() > 0);
        assertEquals("Oliver Hughes started the Half Marathon", texts(updates).get(0));

        ComposeView header = timeline.findViewById(R.id.compose_view);
        waitFor("the header's shortcuts and counter", () -> composeTexts(header).contains("Program") && composeTexts(header).contains("3 unread"));
        System.out.println("Timeline header: " + composeTexts(header));
        assertTrue(composeTexts(header).containsAll(List.of("Notifications", "Program", "Bag drop", "Following", "Find participants", "Race updates", "On")));
        // the event's selfie and, with profiles on, a tab to take one
        RecyclerView tabs = timeline.findViewById(R.id.tabs);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals(List.of("Selfie"), texts(tabs).subList(0, 1));

        composeClick(header, "Race updates");
        waitFor("race updates off", () -> updates.getAdapter().getItemCount() == 4);
        assertFalse(texts(updates).contains("Oliver Hughes started the Half Marathon"));
        assertTrue(composeTexts(header).contains("Off"));
        assertFalse(AppPreferences.getDefaultPreferences().getBoolean("event_race_updates", true));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
