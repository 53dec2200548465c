/*
 * Checks that scanning a participant's profile QR code from the Following list follows that
 * participant. Camera permission is granted before the activity opens, so the scanner is already
 * scanning when its screen appears. QrScannerView.scan is fed text directly. A plain URL must be
 * refused with a toast while the scanner keeps scanning. A JSON code with an id and a pin must
 * follow the participant, return to the Following list and show a confirming toast.
 */
package nu.veldezo.event_core.feature.qr;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import scanner.QrScannerView;

/** From the Following list, scanning a participant's profile QR code follows them; a code that is no profile's is refused. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrTest extends WithEventCoreServer {
    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        theme.AppColors.basicColor.setValue(null);
    }

    @Test
    public void scanningAProfileCodeFollowsItsParticipant() throws Exception {
        // The permission is granted before openSignedIn, so the scan screen already holds it and
        // isScanning is true without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openSignedIn("emma.carter@example.com", "finish-line");
        NavHostFragment host = host(main);
        host.getNavController().navigate(R.id.favoritesFragment);
        waitForFrames("the following list", () -> current(host) instanceof FollowingFragment);
        current(host).requireView().findViewById(R.id.scan_button).performClick();
        waitForFrames("the QR scanner", () -> current(host) instanceof ScanQrFragment);
        QrScannerView scanner = current(host).requireView().findViewById(R.id.scanner);
        assertTrue(scanner.isScanning());

        // A text that is not a profile code must leave the scanner running, so a second code can
        // be scanned on the same screen.
        scanner.scan("https://example.com/not-a-profile");
        waitForFrames("the refusal", () -> "This QR code is no participant's code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(scanner.isScanning());

        // Sophie Carterton's profile code: her id and pin code
        scanner.scan("{\"id\":5003,\"pin\":\"2468\"}");
        waitForFrames("back to the following list", () -> current(host) instanceof FollowingFragment);
        FollowingFragment following = (FollowingFragment) current(host);
        // The follow is confirmed by last name on the list's participants LiveData, and the latest
        // toast must name the participant followed.
        waitForFrames("Sophie followed", () -> following.getViewModel().participants.getValue() != null
                && ((List<?>) following.getViewModel().participants.getValue()).stream().anyMatch(p -> ((Participant) p).lastName.equals("Carterton")));
        assertEquals("You follow Sophie Carterton", ShadowToast.getTextOfLatestToast());
    }
}
