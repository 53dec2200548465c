/*
 * Signs in through the profile tab under Robolectric. It points the sign-in base URL at the local
 * server, picks event 412 and opens the anonymous profile. It captures the LoginActivity request
 * that the profile's button starts and drives that activity itself. A wrong password must leave
 * the form open with an error; the right one finishes it with RESULT_OK, which the test hands back
 * to the main activity. The event's profile page then shows the user's name, and the following
 * list shows the one followed participant.
 */
package nu.veldezo.sportid.login;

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
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.shared.components.VeldezoInput;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Signing in with SportId from the profile tab: a wrong password is refused, the right one signs in and the SportId-only calls answer. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends WithEventCoreServer {
    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        // The colour value is static, so clearing it keeps an earlier test's event colours out of
        // this one.
        theme.AppColors.basicColor.setValue(null);
    }

    private static Fragment page(NavHostFragment host) {
        Fragment profile = current(host);
        // Returns the page in the profile screen's profile_content container, or null while
        // another screen is on top, so waits on it keep polling.
        return profile instanceof ProfileFragment ? profile.getChildFragmentManager().findFragmentById(R.id.profile_content) : null;
    }

    @Test
    public void signingInShowsTheProfileAndTheParticipantsFollowed() throws Exception {
        // Both values are committed before MainActivity is built, and sign-in calls go to this
        // server under /sportid/.
        atTheServer().putString("sportid_base_url", "http://127.0.0.1:" + port + "/sportid/").putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitForFrames("the timeline", () -> current(host) instanceof TimelineFragment);

        host.getNavController().navigate(R.id.profile);
        waitForFrames("the anonymous profile", () -> page(host) instanceof AnonymousProfileFragment);
        page(host).requireView().findViewById(R.id.action_button).performClick();
        // Idling the main looper runs the click's pending work, so the request for LoginActivity
        // is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        // Robolectric records the request but does not launch it, so LoginActivity is built from
        // the captured intent.
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class, request.intent).setup();
        LoginActivity login = loginController.get();
        VeldezoLoginFragment form = (VeldezoLoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.content);
        VeldezoInput email = form.requireView().findViewById(R.id.email_input);
        VeldezoInput password = form.requireView().findViewById(R.id.password_input);
        email.getEditText().setText("emma.carter@example.com");
        password.getEditText().setText("wrong");
        form.requireView().findViewById(R.id.primary_button).performClick();
        TextView passwordError = password.findViewById(R.id.errorTextView);
        waitForFrames("the refusal", () -> passwordError.getText().length() > 0);
        assertEquals("Wrong e-mail address or password", passwordError.getText().toString());
        // A refused sign-in leaves the login screen open.
        assertTrue(!login.isFinishing());

        password.getEditText().setText("finish-line");
        form.requireView().findViewById(R.id.primary_button).performClick();
        waitForFrames("the sign-in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The finished LoginActivity is taken through its remaining lifecycle before its result is
        // delivered.
        loginController.pause().stop().destroy();

        // Delivers the result to the main activity as the system would once LoginActivity has
        // finished.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitForFrames("the event's profile page", () -> page(host) instanceof EventProfileFragment);
        EventProfileFragment profile = (EventProfileFragment) page(host);
        TextView name = profile.requireView().findViewById(R.id.name_text);
        waitForFrames("the profile", () -> name.getText().toString().equals("Emma Carter"));

        host.getNavController().navigate(R.id.favoritesFragment);
        waitForFrames("the following list", () -> current(host) instanceof FollowingFragment);
        RecyclerView list = current(host).requireView().findViewById(R.id.recycler_view);
        // Exactly one row: the participant the account follows.
        waitForFrames("the participant she follows", () -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().equals("Oliver Hughes"));
    }
}
