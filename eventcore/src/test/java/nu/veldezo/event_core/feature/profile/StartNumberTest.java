package nu.veldezo.event_core.feature.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.SportIdSession;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import session.EventSession;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** A signed-in participant connects their start number: someone else's is refused, their own shows their race. */
@RunWith(RobolectricTestRunner.class)
public class StartNumberTest {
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

    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        theme.AppColors.basicColor.setValue(null);
    }

    /** The activity goes and the chosen event is forgotten: app-wide state that must not outlive the test. */
    @After
    public void leaveTheEvent() {
        if (activity != null) {
            activity.pause().stop().destroy();
        }
        EventSession.currentEvent.setValue(null);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void theUsersOwnStartNumberConnectsTheirRace() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 412L)
                .putString("token", SportIdSession.token(port, "oliver.hughes@example.com", "steady-pace")).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        SportIdSession.settle(activity.get());
        host.getNavController().navigate(R.id.profile);
        waitFor("the event's profile page", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProfileFragment
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentById(R.id.profile_content) instanceof EventProfileFragment);
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentById(R.id.profile_content);
        TextView myRace = page.requireView().findViewById(R.id.view_profile_button);
        waitFor("no race connected yet", () -> myRace.getText().toString().equals("Connect my start number"));
        myRace.performClick();
        waitFor("the start number sheet", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProfileStartNumberBottomSheetFragment));
        Fragment sheet = host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ProfileStartNumberBottomSheetFragment).findFirst().get();
        EditText input = sheet.requireView().findViewById(R.id.start_number_input);
        TextView error = sheet.requireView().findViewById(R.id.error_text);

        input.setText("1024");
        sheet.requireView().findViewById(R.id.confirm_button).performClick();
        waitFor("the refusal", () -> error.getText().toString().equals("Start number 1024 is someone else's"));

        input.setText("1187");
        sheet.requireView().findViewById(R.id.confirm_button).performClick();
        TextView info = sheet.requireView().findViewById(R.id.info_text);
        waitFor("his race connected", () -> info.getText().toString().equals("Oliver Hughes #1187"));
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.start_number_input_layout).getVisibility());
        waitFor("his profile page with his race", () -> myRace.getText().toString().equals("My race"));
    }
}
