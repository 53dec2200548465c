package com.dornevik.eventapp.livetracking;

import static com.dornevik.eventapp.livetracking.LiveTrackingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimActivity;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.livetracking.models.BibClaim;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;

import com.google.firebase.FirebaseApp;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubs.eventserver.EventServer;

/** "Track me": with their bib claimed the user follows themself; without, the bib claim starts. */
@RunWith(RobolectricTestRunner.class)
public class TrackMeTest {
    private static EventServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = EventServer.start(EventServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** FirebaseApp outlives Robolectric's application: let the next test's EventApp set it up again */
    @After
    public void closeApp() throws IOException {
        close();
        BibClaimManager.INSTANCE.clearTrackMe(RuntimeEnvironment.getApplication());
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void withTheBibClaimedTheUserFollowsThemself() throws Exception {
        BibClaimManager.INSTANCE.saveBibClaim(RuntimeEnvironment.getApplication(),
                new BibClaim(4321, new LocalDate(1995, 4, 2), "lcr-201", 2, null, "201", "daan@example.com"));
        MainActivity activity = start();
        Fragment overview = openLiveTracking(activity);

        overview.requireView().findViewById(R.id.bibClaimButton).performClick();
        waitFor(() -> current(activity) instanceof ParticipantDetailFragment);
        View screen = current(activity).requireView();
        waitFor(() -> layout(screen) && texts(screen).contains("Daan Bakker"));
        assertTrue(texts(screen).contains("Daan Bakker"));
        assertEquals("lcr-201", LiveTrackingSettings.getFollowingRegistrations(4321).get(0).externalId);
        assertTrue(EventApiClient.getLiveService().getFollowStatus(4321, "lcr-201").execute().body().getPushNotificationEnabled());
    }

    @Test
    public void withoutTheBibClaimStarts() {
        MainActivity activity = start();
        Fragment overview = openLiveTracking(activity);

        overview.requireView().findViewById(R.id.bibClaimButton).performClick();
        idle();
        assertEquals(BibClaimActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
