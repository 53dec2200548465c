/*
 * Drives the live tracking overview's bib claim button in two states. With a claim saved before
 * launch, it opens the claimed participant's detail screen and follows them, locally and on the
 * event server. With no claim, it starts the bib claim wizard. The saved claim outlives a single
 * test, so each test clears it afterwards.
 */
package com.dornevik.eventapp.livetracking;

import static com.dornevik.eventapp.AppScreens.*;
import static com.dornevik.eventapp.livetracking.LiveTrackingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimActivity;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.livetracking.models.BibClaim;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** "Track me": with their bib claimed the user follows themself; without, the bib claim starts. */
@RunWith(RobolectricTestRunner.class)
public class TrackMeTest extends WithEventServer {
    @After
    public void closeApp() throws IOException {
        // Closes the screens first, then drops the saved claim, so the next test's launch finds
        // none.
        close();
        BibClaimManager.INSTANCE.clearTrackMe(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withTheBibClaimedTheUserFollowsThemself() throws Exception {
        // Saved before launch so that the button finds a claim for event 4321, with the external
        // id checked below.
        BibClaimManager.INSTANCE.saveBibClaim(RuntimeEnvironment.getApplication(),
                new BibClaim(4321, new LocalDate(1995, 4, 2), "lcr-201", 2, null, "201", "daan@example.com"));
        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);

        overview.requireView().findViewById(R.id.bibClaimButton).performClick();
        // The detail screen and its name arrive after navigation and a server answer, so the test
        // waits before reading its texts.
        waitFor(() -> current(activity) instanceof ParticipantDetailFragment);
        View screen = current(activity).requireView();
        waitFor(() -> texts(screen).contains("Daan Bakker"));
        assertTrue(texts(screen).contains("Daan Bakker"));
        assertEquals("lcr-201", LiveTrackingSettings.getFollowingRegistrations(4321).get(0).externalId);
        assertTrue(followedWithPushOnTheServer("lcr-201"));
    }

    @Test
    public void withoutTheBibClaimStarts() {
        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);

        overview.requireView().findViewById(R.id.bibClaimButton).performClick();
        // Idles so that the click's posted work runs. Robolectric only records the started
        // activity, so the test reads its class from the recorded intent.
        idle();
        assertEquals(BibClaimActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
