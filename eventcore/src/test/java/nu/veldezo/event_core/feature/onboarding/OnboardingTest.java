package nu.veldezo.event_core.feature.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileFragment;
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameFragment;
import nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleFragment;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.shared.components.VeldezoInput;
import nu.veldezo.sportid.register.RegisterActivity;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import preferences.AppPreferences;
import session.EventSession;
import session.SessionState;
import stubs.eventcore.EventCoreServer;

/**
 * The onboarding from the anonymous profile: a supporter goes on with a name; a participant creates a SportId profile
 * (a field left empty is refused) and is asked to confirm the e-mail address.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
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
    private NavHostFragment host;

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

    private Fragment current() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The anonymous profile's "Get started", then the role with the toggle [toggle]. */
    private void chooseRole(int toggle) throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/")
                .putString("sportid_base_url", "http://127.0.0.1:" + port + "/sportid/").putLong("event_id", 412L).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        host = (NavHostFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> current() instanceof TimelineFragment);
        host.getNavController().navigate(R.id.profile);
        waitFor("the anonymous profile", () -> current() instanceof ProfileFragment
                && current().getChildFragmentManager().findFragmentById(R.id.profile_content) instanceof AnonymousProfileFragment);
        current().getChildFragmentManager().findFragmentById(R.id.profile_content).requireView().findViewById(R.id.header_button).performClick();
        waitFor("the roles", () -> current() instanceof OnboardingRoleFragment);
        current().requireView().findViewById(toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        current().requireView().findViewById(R.id.continue_button).performClick();
    }

    @Test
    public void aSupporterGoesOnWithAName() throws Exception {
        chooseRole(R.id.toggle_second);
        waitFor("the name", () -> current() instanceof OnboardingAnonymousNameFragment);
        ((VeldezoInput) current().requireView().findViewById(R.id.name_input)).getEditText().setText("Sam");
        shadowOf(Looper.getMainLooper()).idle();
        current().requireView().findViewById(R.id.continue_button).performClick();
        waitFor("back on the profile", () -> current() instanceof ProfileFragment);
        assertEquals(ProfileRole.SUPPORTER, AppPreferences.storedRole());
        assertEquals("Sam", AppPreferences.getDefaultPreferences().getString("anonymous_name", null));
    }

    @Test
    public void aParticipantRegistersAndConfirmsTheirAddress() throws Exception {
        chooseRole(R.id.toggle_first);
        waitFor("the profile to create", () -> current() instanceof OnboardingCreateProfileFragment);
        current().requireView().findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity.get()).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<RegisterActivity> registration = Robolectric.buildActivity(RegisterActivity.class, request.intent).setup();
        Fragment form = registration.get().getSupportFragmentManager().findFragmentById(R.id.content);
        ((VeldezoInput) form.requireView().findViewById(R.id.last_name_input)).getEditText().setText("Blake");
        ((VeldezoInput) form.requireView().findViewById(R.id.email_input)).getEditText().setText("sam.blake@example.com");
        form.requireView().findViewById(R.id.terms_checkbox).performClick();
        form.requireView().findViewById(R.id.icon_image).performClick();
        TextView firstNameError = form.requireView().findViewById(R.id.first_name_input).findViewById(R.id.errorTextView);
        waitFor("the empty first name refused", () -> firstNameError.getText().length() > 0);

        ((VeldezoInput) form.requireView().findViewById(R.id.first_name_input)).getEditText().setText("Sam");
        form.requireView().findViewById(R.id.icon_image).performClick();
        waitFor("the registration", () -> registration.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(registration.get()).getResultCode());
        assertTrue(SessionState.current() != null);
        shadowOf(activity.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(registration.get()).getResultIntent());
        registration.pause().stop().destroy();

        waitFor("the e-mail confirmation", () -> current() instanceof EmailValidationFragment);
        assertEquals("sam.blake@example.com", ((TextView) current().requireView().findViewById(R.id.email_text)).getText().toString());
    }
}
