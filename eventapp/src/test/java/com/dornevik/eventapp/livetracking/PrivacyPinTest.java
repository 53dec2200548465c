/*
 * Searches for a participant who requires a PIN and picks her in the results, which opens a PIN
 * dialog. A wrong PIN must leave the dialog open with an error text and nothing saved. The right
 * PIN must add her to the followed list with her progress and to the saved follow settings.
 * enterPin types a PIN into the dialog's digit fields one character per field.
 */
package com.dornevik.eventapp.livetracking;

import static com.dornevik.eventapp.AppScreens.*;
import static com.dornevik.eventapp.livetracking.LiveTrackingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** A participant who shares their positions only with a PIN: a wrong PIN is refused, the right one lets the user follow them. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPinTest extends WithEventServer {
    @After
    public void closeApp() throws IOException {
        close();
    }

    @Test
    public void onlyTheRightPinShowsTheParticipant() throws InterruptedException {
        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);
        search(activity, overview, "femke", "Femke de Wit");

        // she asks for a PIN
        Dialog pinDialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the most recently created dialog, so this check relies on the
        // result tap having opened the PIN dialog last.
        assertTrue(pinDialog.isShowing());
        TextView message = pinDialog.findViewById(R.id.pinViewLoadingText);

        enterPin(pinDialog, "1111");
        // The error replaces the dialog's text only after the server answers, so it is polled.
        // contentEquals compares the CharSequence without first turning it into a String.
        waitFor(() -> "Incorrect PIN".contentEquals(message.getText()));
        assertEquals("Incorrect PIN", message.getText().toString());
        // A refused PIN leaves the dialog up, so the next PIN goes into the same fields.
        assertTrue(pinDialog.isShowing());
        // Nothing is saved as followed until a PIN is accepted.
        assertTrue(LiveTrackingSettings.getFollowingRegistrations(4321).isEmpty());

        // the right PIN: she is followed, with her positions
        enterPin(pinDialog, "2468");
        RecyclerView followed = overview.requireView().findViewById(R.id.liveTrackingOverviewRecyclerView);
        // Her row and progress appear only after the accepted PIN and a position fetch, hence the
        // wait.
        waitFor(() -> texts(followed).contains("2km of 10km"));
        assertTrue(texts(followed).contains("Femke de Wit"));
        assertTrue(texts(followed).contains("2km of 10km"));
        // The saved list was empty before the right PIN, so her registration is its first entry.
        assertEquals("lcr-104", LiveTrackingSettings.getFollowingRegistrations(4321).get(0).externalId);
    }

    private static void enterPin(Dialog pinDialog, String pin) {
        // Each child of the PIN view is treated as an EditText holding one digit, in order. For
        // 2468, child 0 gets 2, child 1 gets 4, child 2 gets 6 and child 3 gets 8.
        ViewGroup pinView = pinDialog.findViewById(R.id.pinView);
        for (int i = 0; i < pin.length(); i++) {
            ((EditText) pinView.getChildAt(i)).setText(pin.substring(i, i + 1));
        }
        // Called once after the last digit is set, before the caller looks at the dialog again.
        idle();
    }
}
