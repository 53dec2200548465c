/*
 * Drives the app under Robolectric from sign-in to the pin-code screen and checks that following a
 * private participant needs that participant's pin code. The test opens the participant detail
 * sheet by navigating with a participantId argument and waits until the sheet's view model has
 * loaded the participant. It then taps the heart button, which must bring up
 * FollowPinCodeFragment. Digits go in through the type helper: a wrong code must show the refusal
 * text and leave the screen open, and the right code must close it. The result is read from the
 * following list's view model, not from the pin screen.
 */
package nu.veldezo.event_core.feature.pincode;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A private participant is followed with their pin code: a wrong code is refused, the right one follows them. */
@RunWith(RobolectricTestRunner.class)
public class FollowPinCodeTest extends WithEventCoreServer {
    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        theme.AppColors.basicColor.setValue(null);
    }

    /**
     * Presses each character of pin as a key in the pad grid, found by the tag "digit" plus that
     * character, so "1111" clicks the view tagged "digit1" four times. A character with no
     * matching tag makes findViewWithTag return null, and the click then throws a
     * NullPointerException.
     */
    private static void type(View screen, String pin) {
        GridLayout grid = screen.findViewById(R.id.grid);
        for (char digit : pin.toCharArray()) {
            grid.findViewWithTag("digit" + digit).performClick();
        }
    }

    @Test
    public void theRightPinCodeFollowsAPrivateParticipant() throws Exception {
        MainActivity main = openSignedIn("emma.carter@example.com", "finish-line");
        NavHostFragment host = host(main);

        // Sophie Carterton's profile is private: following her asks for her pin code
        Bundle sophie = new Bundle();
        // The destination reads the participant from the argument key participantId; 9003 is the
        // private participant's id in the data this test runs against.
        sophie.putLong("participantId", 9003L);
        host.getNavController().navigate(R.id.action_global_participantDetailBottomSheetFragment, sophie);
        // Waiting for the fragment alone is not enough: the heart button is clicked next, so the
        // wait also needs the participant LiveData to be non-null, so that the click acts on a
        // loaded participant.
        waitForFrames("her sheet", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ParticipantDetailBottomSheetFragment
                && ((ParticipantDetailBottomSheetFragment) f).getViewModel().participant.getValue() != null));
        // get() cannot fail here because the wait above already found such a fragment.
        Fragment sheet = host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ParticipantDetailBottomSheetFragment).findFirst().get();
        sheet.requireView().findViewById(R.id.heart_btn).performClick();
        // For a private participant, the heart click must open the pin-code screen rather than
        // follow at once.
        waitForFrames("the pin code screen", () -> current(host) instanceof FollowPinCodeFragment);
        FollowPinCodeFragment pinCode = (FollowPinCodeFragment) current(host);

        // The wrong code comes first: "1111" must show the refusal in error_text while the pin
        // screen stays current.
        type(pinCode.requireView(), "1111");
        TextView error = pinCode.requireView().findViewById(R.id.error_text);
        waitForFrames("the refusal", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("No participant has this pin code", error.getText().toString());

        // The right code is typed on the same screen after the refusal, so the pad must accept a
        // second full code; leaving the pin screen is the sign that it was accepted.
        type(pinCode.requireView(), "2468");
        waitForFrames("back from the pin code", () -> !(current(host) instanceof FollowPinCodeFragment));
        host.getNavController().navigate(R.id.favoritesFragment);
        waitForFrames("the following list", () -> current(host) instanceof FollowingFragment);
        FollowingFragment following = (FollowingFragment) current(host);
        // participants is read as an untyped value, so each element is cast to Participant before
        // its lastName is compared.
        waitForFrames("Sophie among the participants followed", () -> following.getViewModel().participants.getValue() != null
                && ((java.util.List<?>) following.getViewModel().participants.getValue()).stream()
                .anyMatch(p -> ((nu.veldezo.event_core.data.model.Participant) p).lastName.equals("Carterton")));
    }
}
