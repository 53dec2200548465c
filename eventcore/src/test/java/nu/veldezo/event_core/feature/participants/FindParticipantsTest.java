package nu.veldezo.event_core.feature.participants;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

/** Following list -> find participants (the event's races and participants) -> the participant search. */
@RunWith(RobolectricTestRunner.class)
public class FindParticipantsTest {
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

    private ActivityController<MainActivity> activity;

    /** The activity goes and the chosen event is forgotten: app-wide state that must not outlive the test. */
    @After
    public void leaveTheEvent() {
        if (activity != null) {
            activity.pause().stop().destroy();
        }
        EventSession.currentEvent.setValue(null);
        AppPreferences.getDefaultPreferences().edit().remove("event_id").commit();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void findParticipantsLeadsToTheSearch() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/")
                .putLong("event_id", 412L).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = activity.get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        host.getNavController().navigate(R.id.favoritesFragment);
        waitFor("the following list", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FollowingFragment);
        FollowingFragment following = (FollowingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor("the empty state", () -> following.requireView().findViewById(R.id.empty_state_view).getVisibility() == View.VISIBLE);

        following.requireView().findViewById(R.id.find_participants_button).performClick();
        waitFor("find participants", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FindParticipantsFragment);
        FindParticipantsFragment find = (FindParticipantsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor("the event's races", () -> find.participantAdapter.getItemCount() > 0);
        waitFor("the event's participants", () -> find.pagingAdapter.getItemCount() > 0);
        System.out.println("Find participants: races " + find.participantAdapter.getCurrentList().size() + ", participants " + find.pagingAdapter.getCurrentList().size());

        find.getBinding().searchField.performClick();
        waitFor("the participant search", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof SearchParticipantsFragment);
        SearchParticipantsFragment search = (SearchParticipantsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor("participants found", () -> search.getViewModel().participants.getValue() != null
                && !((List<?>) search.getViewModel().participants.getValue()).isEmpty());
        RecyclerView results = search.requireView().findViewById(R.id.recycler_view);
        waitFor("the results shown", () -> results.getAdapter().getItemCount() > 0);
        assertFalse(((List<?>) search.getViewModel().participants.getValue()).isEmpty());
    }
}
