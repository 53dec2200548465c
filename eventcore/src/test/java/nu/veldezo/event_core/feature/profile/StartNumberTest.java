/*
 * Signs in, opens the profile tab and checks that a start number can be connected through the
 * bottom sheet opened from the event profile page. The profile destination hosts
 * EventProfileFragment in its profile_content container, so the test reaches the button through
 * that child fragment. The same sheet is used twice. A number belonging to someone else must show
 * a refusal in error_text, and then the user's own number must fill info_text, hide the input and
 * change the page button's text. Each check waits on frames because these texts change only after
 * the server answers.
 */
package nu.veldezo.event_core.feature.profile;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in participant connects their start number: someone else's is refused, their own shows their race. */
@RunWith(RobolectricTestRunner.class)
public class StartNumberTest extends WithEventCoreServer {
    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        theme.AppColors.basicColor.setValue(null);
    }

    @Test
    public void theUsersOwnStartNumberConnectsTheirRace() throws Exception {
        MainActivity main = openSignedIn("oliver.hughes@example.com", "steady-pace");
        NavHostFragment host = host(main);
        host.getNavController().navigate(R.id.profile);
        // Both conditions are needed, because ProfileFragment can be current before its child page
        // has been attached.
        waitForFrames("the event's profile page", () -> current(host) instanceof ProfileFragment
                && current(host).getChildFragmentManager().findFragmentById(R.id.profile_content) instanceof EventProfileFragment);
        Fragment page = current(host).getChildFragmentManager().findFragmentById(R.id.profile_content);
        // myRace is kept in a local: its text is checked again at the end, to see the page update
        // after the sheet connects the race.
        TextView myRace = page.requireView().findViewById(R.id.view_profile_button);
        // Confirms that no race is connected yet, so the later change of text can only come from
        // this test's connection.
        waitForFrames("no race connected yet", () -> myRace.getText().toString().equals("Connect my start number"));
        myRace.performClick();
        // The sheet is looked up among the NavHostFragment's child fragments, which is where
        // navigation adds dialog destinations.
        waitForFrames("the start number sheet", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProfileStartNumberBottomSheetFragment));
        Fragment sheet = host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ProfileStartNumberBottomSheetFragment).findFirst().get();
        EditText input = sheet.requireView().findViewById(R.id.start_number_input);
        TextView error = sheet.requireView().findViewById(R.id.error_text);

        // The sheet reads the input only when confirm_button is clicked; 1024 is a number the
        // server ties to another participant.
        input.setText("1024");
        sheet.requireView().findViewById(R.id.confirm_button).performClick();
        waitForFrames("the refusal", () -> error.getText().toString().equals("Start number 1024 is someone else's"));

        // The same input is reused after the refusal; 1187 is the signed-in user's own number, and
        // success shows as the user's name followed by "#1187".
        input.setText("1187");
        sheet.requireView().findViewById(R.id.confirm_button).performClick();
        TextView info = sheet.requireView().findViewById(R.id.info_text);
        waitForFrames("his race connected", () -> info.getText().toString().equals("Oliver Hughes #1187"));
        // Once a race is connected, the input layout must be GONE.
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.start_number_input_layout).getVisibility());
        waitForFrames("his profile page with his race", () -> myRace.getText().toString().equals("My race"));
    }
}
