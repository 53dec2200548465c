package nu.veldezo.event_core.feature.participants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** In an event, searching a participant by name lists them; choosing one opens their details, loaded from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchParticipantsTest {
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

    private static List<String> names(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return texts;
    }

    @Test
    public void searchingByNameShowsTheParticipantAndTheirDetails() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/")
                .putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        // the event chosen last time: the app starts in its timeline
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);

        // the participant search of the event (FindParticipantsFragment's search field leads there)
        host.getNavController().navigate(R.id.searchParticipantsFragment);
        waitFor("the search", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SearchParticipantsFragment);
        Fragment search = host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView results = search.requireView().findViewById(R.id.recycler_view);
        waitFor("all participants of the event", () -> names(results).size() == 3);

        ((EditText) search.requireView().findViewById(R.id.search_bar)).setText("carter");
        waitFor("the participants found", () -> names(results).equals(List.of("Emma Carter", "Sophie Carterton")));
        System.out.println("Participants found: " + names(results));

        results.getChildAt(0).performClick();
        waitFor("the participant's sheet", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ParticipantDetailBottomSheetFragment));
        ParticipantDetailBottomSheetFragment sheet = (ParticipantDetailBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParticipantDetailBottomSheetFragment).findFirst().get();
        TextView details = sheet.requireView().findViewById(R.id.details);
        waitFor("the participant's details", () -> details.getText().toString().contains("Position"));
        System.out.println("Participant: " + ((TextView) sheet.requireView().findViewById(R.id.name)).getText() + "\n" + details.getText());
        assertEquals("Emma Carter", ((TextView) sheet.requireView().findViewById(R.id.name)).getText().toString());
        assertEquals("Start number: 1024\nStatus: finished\nPosition: 12\nPosition in category: 3\nLast passing: 21.1 km", details.getText().toString());

        // she has finished: the sheet shows its after-the-race part, with her time
        waitFor("the after-race part", () -> sheet.getChildFragmentManager().findFragmentById(R.id.content) instanceof ParticipantDetailAfterFragment);
        ParticipantDetailAfterFragment after = (ParticipantDetailAfterFragment) sheet.getChildFragmentManager().findFragmentById(R.id.content);
        assertEquals("Emma Carter", ((TextView) after.requireView().findViewById(R.id.title_text)).getText().toString());
        RecyclerView stats = after.requireView().findViewById(R.id.stats_list);
        waitFor("her time", () -> stats.getChildCount() > 1);
        TextView time = stats.getChildAt(1).findViewById(R.id.value);
        System.out.println("Time: " + time.getText());
        assertEquals("1:41:12", time.getText().toString());
    }
}
