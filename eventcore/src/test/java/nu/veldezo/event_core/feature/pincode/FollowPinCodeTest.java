package nu.veldezo.event_core.feature.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.SportIdSession;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

/** A private participant is followed with their pin code: a wrong code is refused, the right one follows them. */
@RunWith(RobolectricTestRunner.class)
public class FollowPinCodeTest {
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

    private static void type(View screen, String pin) {
        GridLayout grid = screen.findViewById(R.id.grid);
        for (char digit : pin.toCharArray()) {
            grid.findViewWithTag("digit" + digit).performClick();
        }
    }

    @Test
    public void theRightPinCodeFollowsAPrivateParticipant() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 412L)
                .putString("token", SportIdSession.token(port, "emma.carter@example.com", "finish-line")).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        SportIdSession.settle(activity.get());

        // Sophie Carterton's profile is private: following her asks for her pin code
        Bundle sophie = new Bundle();
        sophie.putLong("participantId", 9003L);
        host.getNavController().navigate(R.id.action_global_participantDetailBottomSheetFragment, sophie);
        waitFor("her sheet", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ParticipantDetailBottomSheetFragment
                && ((ParticipantDetailBottomSheetFragment) f).getViewModel().participant.getValue() != null));
        Fragment sheet = host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ParticipantDetailBottomSheetFragment).findFirst().get();
        sheet.requireView().findViewById(R.id.heart_btn).performClick();
        waitFor("the pin code screen", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FollowPinCodeFragment);
        FollowPinCodeFragment pinCode = (FollowPinCodeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        type(pinCode.requireView(), "1111");
        TextView error = pinCode.requireView().findViewById(R.id.error_text);
        waitFor("the refusal", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("No participant has this pin code", error.getText().toString());

        type(pinCode.requireView(), "2468");
        waitFor("back from the pin code", () -> !(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FollowPinCodeFragment));
        host.getNavController().navigate(R.id.favoritesFragment);
        waitFor("the following list", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FollowingFragment);
        FollowingFragment following = (FollowingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor("Sophie among the participants followed", () -> following.getViewModel().participants.getValue() != null
                && ((java.util.List<?>) following.getViewModel().participants.getValue()).stream()
                .anyMatch(p -> ((nu.veldezo.event_core.data.model.Participant) p).lastName.equals("Carterton")));
    }
}
