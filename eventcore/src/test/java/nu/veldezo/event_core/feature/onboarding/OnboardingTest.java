/*
 * Covers both onboarding paths from the anonymous profile. chooseRole opens event 412, reaches the
 * anonymous profile, taps its header button, picks a role toggle and continues; each test then
 * takes over from the screen that role leads to. A supporter enters a name and returns to the
 * profile with role and name stored. A participant is sent to a registration activity started for
 * result; the test runs that activity itself, has an empty first name refused, completes the form,
 * hands the result back to MainActivity, and expects the e-mail confirmation screen.
 */
package nu.veldezo.event_core.feature.onboarding;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.WithEventCoreServer;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import preferences.AppPreferences;
import session.SessionState;

/**
 * The onboarding from the anonymous profile: a supporter goes on with a name; a participant creates a SportId profile
 * (a field left empty is refused) and is asked to confirm the e-mail address.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends WithEventCoreServer {
    /**
     * Set by chooseRole and read by each test afterwards, so chooseRole must run first.
     */
    private MainActivity main;
    private NavHostFragment host;

    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        // basicColor is shared static state; clearing it keeps an earlier test's event colours
        // from changing the onboarding screens.
        theme.AppColors.basicColor.setValue(null);
    }

    /** The anonymous profile's "Get started", then the role with the toggle [toggle]. */
    private void chooseRole(int toggle) throws Exception {
        // The registration service URL points at the local server on port, so the registration
        // request is answered within the test.
        atTheServer().putString("sportid_base_url", "http://127.0.0.1:" + port + "/sportid/").putLong("event_id", 412L).commit();
        main = open(Robolectric.buildActivity(MainActivity.class).setup());
        host = host(main);
        waitForFrames("the timeline", () -> current(host) instanceof TimelineFragment);
        host.getNavController().navigate(R.id.profile);
        // The profile content is a child fragment added after the container, so both are awaited
        // before the header button is tapped.
        waitForFrames("the anonymous profile", () -> current(host) instanceof ProfileFragment
                && current(host).getChildFragmentManager().findFragmentById(R.id.profile_content) instanceof AnonymousProfileFragment);
        current(host).getChildFragmentManager().findFragmentById(R.id.profile_content).requireView().findViewById(R.id.header_button).performClick();
        waitForFrames("the roles", () -> current(host) instanceof OnboardingRoleFragment);
        current(host).requireView().findViewById(toggle).performClick();
        // Idling the main looper lets the toggle's selection be applied before continue reads it.
        shadowOf(Looper.getMainLooper()).idle();
        current(host).requireView().findViewById(R.id.continue_button).performClick();
    }

    @Test
    public void aSupporterGoesOnWithAName() throws Exception {
        // The second toggle is the supporter role, which leads to the name screen.
        chooseRole(R.id.toggle_second);
        waitForFrames("the name", () -> current(host) instanceof OnboardingAnonymousNameFragment);
        ((VeldezoInput) current(host).requireView().findViewById(R.id.name_input)).getEditText().setText("Sam");
        // The looper is idled so the entered name reaches the screen before continue is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        current(host).requireView().findViewById(R.id.continue_button).performClick();
        waitForFrames("back on the profile", () -> current(host) instanceof ProfileFragment);
        assertEquals(ProfileRole.SUPPORTER, AppPreferences.storedRole());
        // The name is stored in the default preferences under anonymous_name; null would mean it
        // was never saved.
        assertEquals("Sam", AppPreferences.getDefaultPreferences().getString("anonymous_name", null));
    }

    @Test
    public void aParticipantRegistersAndConfirmsTheirAddress() throws Exception {
        // The first toggle is the participant role, which leads to creating a profile.
        chooseRole(R.id.toggle_first);
        waitForFrames("the profile to create", () -> current(host) instanceof OnboardingCreateProfileFragment);
        current(host).requireView().findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the activity started for result instead of running it; the recorded
        // intent must target RegisterActivity.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), request.intent.getComponent().getClassName());

        // The registration is built from the recorded intent, so it sees the same extras
        // MainActivity sent.
        ActivityController<RegisterActivity> registration = Robolectric.buildActivity(RegisterActivity.class, request.intent).setup();
        Fragment form = registration.get().getSupportFragmentManager().findFragmentById(R.id.content);
        ((VeldezoInput) form.requireView().findViewById(R.id.last_name_input)).getEditText().setText("Blake");
        ((VeldezoInput) form.requireView().findViewById(R.id.email_input)).getEditText().setText("sam.blake@example.com");
        form.requireView().findViewById(R.id.terms_checkbox).performClick();
        // icon_image acts as the form's submit; the first name is still empty at this point.
        form.requireView().findViewById(R.id.icon_image).performClick();
        TextView firstNameError = form.requireView().findViewById(R.id.first_name_input).findViewById(R.id.errorTextView);
        // The refusal shows as non-empty text in the first name field's own error view.
        waitForFrames("the empty first name refused", () -> firstNameError.getText().length() > 0);

        ((VeldezoInput) form.requireView().findViewById(R.id.first_name_input)).getEditText().setText("Sam");
        form.requireView().findViewById(R.id.icon_image).performClick();
        // A valid submission finishes the registration activity, and it must set RESULT_OK and a
        // current session.
        waitForFrames("the registration", () -> registration.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(registration.get()).getResultCode());
        assertTrue(SessionState.current() != null);
        // The result is delivered to MainActivity by hand, using the same request intent, because
        // Robolectric does not route it between activities.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(registration.get()).getResultIntent());
        // The finished registration is torn down so it does not stay alive through the rest of the
        // test.
        registration.pause().stop().destroy();

        waitForFrames("the e-mail confirmation", () -> current(host) instanceof EmailValidationFragment);
        // The confirmation screen must show the address entered in the form.
        assertEquals("sam.blake@example.com", ((TextView) current(host).requireView().findViewById(R.id.email_text)).getText().toString());
    }
}
