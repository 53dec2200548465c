package nu.veldezo.event_core.feature.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.SportIdSession;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import preferences.AppPreferences;
import scanner.QrScannerView;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

/** From the Following list, scanning a participant's profile QR code follows them; a code that is no profile's is refused. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {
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
    public void scanningAProfileCodeFollowsItsParticipant() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 412L)
                .putString("token", SportIdSession.token(port, "emma.carter@example.com", "finish-line")).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        SportIdSession.settle(activity.get());
        host.getNavController().navigate(R.id.favoritesFragment);
        waitFor("the following list", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FollowingFragment);
        host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.scan_button).performClick();
        waitFor("the QR scanner", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ScanQrFragment);
        QrScannerView scanner = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.scanner);
        assertTrue(scanner.isScanning());

        scanner.scan("https://example.com/not-a-profile");
        waitFor("the refusal", () -> "This QR code is no participant's code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(scanner.isScanning());

        // Sophie Carterton's profile code: her id and pin code
        scanner.scan("{\"id\":5003,\"pin\":\"2468\"}");
        waitFor("back to the following list", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FollowingFragment);
        FollowingFragment following = (FollowingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor("Sophie followed", () -> following.getViewModel().participants.getValue() != null
                && ((List<?>) following.getViewModel().participants.getValue()).stream().anyMatch(p -> ((Participant) p).lastName.equals("Carterton")));
        assertEquals("You follow Sophie Carterton", ShadowToast.getTextOfLatestToast());
    }
}
