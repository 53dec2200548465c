package nu.veldezo.event_core.feature.profile.setup;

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
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;
import java.util.ArrayList;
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

/** "Set up my profile": the notifications and live-tracking pages, whose choices reach the stand-in as the event settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSetupTest {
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
    public void theSetUpSendsEachPagesChoice() throws Exception {
        String token = SportIdSession.token(port, "oliver.hughes@example.com", "steady-pace");
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 412L)
                .putString("token", token).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        SportIdSession.settle(activity.get());
        host.getNavController().navigate(R.id.profile);
        waitFor("the event's profile page", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProfileFragment
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentById(R.id.profile_content) instanceof EventProfileFragment);
        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentById(R.id.profile_content);
        ArrayList<View> found = new ArrayList<>();
        page.requireView().findViewsWithText(found, "Set up my profile", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitFor("the set-up", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProfileSetupFragment);
        ProfileSetupFragment setup = (ProfileSetupFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor("the notifications page", () -> setup.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProfileSetupNotificationsFragment && f.getView() != null));
        Fragment notifications = setup.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ProfileSetupNotificationsFragment).findFirst().get();
        SwitchMaterial general = notifications.requireView().findViewById(R.id.general_row).findViewById(R.id.toggle);
        waitFor("the general channel on", general::isChecked);
        general.setChecked(false);
        notifications.requireView().findViewById(R.id.next_button).performClick();
        waitFor("the live-tracking page", () -> setup.getBinding().viewPager.getCurrentItem() == 1
                && setup.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProfileSetupLiveTrackingFragment && f.getView() != null));
        Fragment liveTracking = setup.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ProfileSetupLiveTrackingFragment).findFirst().get();
        liveTracking.requireView().findViewById(R.id.next_button).performClick();
        waitFor("back on the profile", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProfileFragment);
        ProfileFragment profile = (ProfileFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor("the settings the stand-in answered", () -> profile.getProfileViewModel().profileFlow.getValue() != null
                && ((nu.veldezo.event_core.data.model.Profile) profile.getProfileViewModel().profileFlow.getValue()).eventSettings.liveTrackingUpdates);
        assertEquals(false, ((nu.veldezo.event_core.data.model.Profile) profile.getProfileViewModel().profileFlow.getValue()).eventSettings.generalUpdates);
    }
}
