package nu.veldezo.sportid.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.shared.components.VeldezoInput;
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
import org.robolectric.shadows.ShadowActivity;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** Signing in with SportId from the profile tab: a wrong password is refused, the right one signs in and the SportId-only calls answer. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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
            // the list's items come debounced: let the main looper's clock run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static Fragment page(NavHostFragment host) {
        Fragment profile = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return profile instanceof ProfileFragment ? profile.getChildFragmentManager().findFragmentById(R.id.profile_content) : null;
    }

    @Test
    public void signingInShowsTheProfileAndTheParticipantsFollowed() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/")
                .putString("sportid_base_url", "http://127.0.0.1:" + port + "/sportid/").putLong("event_id", 412L).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = activity.get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);

        host.getNavController().navigate(R.id.profile);
        waitFor("the anonymous profile", () -> page(host) instanceof AnonymousProfileFragment);
        page(host).requireView().findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class, request.intent).setup();
        LoginActivity login = loginController.get();
        VeldezoLoginFragment form = (VeldezoLoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.content);
        VeldezoInput email = form.requireView().findViewById(R.id.email_input);
        VeldezoInput password = form.requireView().findViewById(R.id.password_input);
        email.getEditText().setText("emma.carter@example.com");
        password.getEditText().setText("wrong");
        form.requireView().findViewById(R.id.primary_button).performClick();
        TextView passwordError = password.findViewById(R.id.errorTextView);
        waitFor("the refusal", () -> passwordError.getText().length() > 0);
        assertEquals("Wrong e-mail address or password", passwordError.getText().toString());
        assertTrue(!login.isFinishing());

        password.getEditText().setText("finish-line");
        form.requireView().findViewById(R.id.primary_button).performClick();
        waitFor("the sign-in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        loginController.pause().stop().destroy();

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor("the event's profile page", () -> page(host) instanceof EventProfileFragment);
        EventProfileFragment profile = (EventProfileFragment) page(host);
        TextView name = profile.requireView().findViewById(R.id.name_text);
        waitFor("the profile", () -> name.getText().toString().equals("Emma Carter"));

        host.getNavController().navigate(R.id.favoritesFragment);
        waitFor("the following list", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FollowingFragment);
        RecyclerView list = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler_view);
        waitFor("the participant she follows", () -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().equals("Oliver Hughes"));
    }
}
