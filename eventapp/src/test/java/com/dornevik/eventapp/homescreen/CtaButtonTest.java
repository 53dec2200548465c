package com.dornevik.eventapp.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.homescreen.cta.CtaButton;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.livetracking.models.BibClaim;

import org.junit.After;
import org.junit.Test;
import org.joda.time.LocalDate;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

/** The home screen's call-to-action button in each state of the event, and where a tap on it leads */
@RunWith(RobolectricTestRunner.class)
public class CtaButtonTest extends WithEventServer {
    /**
     * Moved dates and the taken configuration would otherwise carry into the class's next test.
     */
    @After
    public void restore() throws IOException {
        server.moveDates(Duration.ZERO);
        AppScreens.restoreBundledConfiguration();
    }

    @Test
    public void eachStateOfTheEventShowsItsButtonAndLeadsOn() throws InterruptedException, IOException {
        // live tracking is open: the button opens it
        MainActivity home = AppScreens.launch();
        CtaButton cta = home.findViewById(R.id.eventHomeCtaButton);
        assertEquals("Live tracking", cta.getText().toString());
        // A tap that starts no activity navigates inside the home screen; the destination shows
        // where it led.
        cta.performClick();
        assertEquals(R.id.liveTrackingOverviewFragment, AppScreens.destination(home));
        // Closed before the next launch, so each state is read from a fresh home screen.
        AppScreens.close();

        // a runner who claimed a bib starts the run from it (a tap opens their own live page, followed)
        BibClaimManager.INSTANCE.saveBibClaim(home, new BibClaim(4321, new LocalDate(1990, 5, 1), "lcr-101", 1, null, "101", null));
        try {
            assertEquals("Start your run", ((CtaButton) AppScreens.launch().findViewById(R.id.eventHomeCtaButton)).getText().toString());
            AppScreens.close();
        } finally {
            BibClaimManager.INSTANCE.removeBibClaim(home, 4321, "lcr-101");
        }

        // before the event, registration open: the registration page in a custom tab
        Intent tab = tapInState(Duration.ofDays(50), "Register");
        assertEquals("http://127.0.0.1:8089/event/info/4321/registration", tab.getDataString());
        // The session extra marks the intent as a custom tab rather than a plain browser view.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        // the configuration's own button while it is visible: its page
        assertEquals("http://127.0.0.1:8089/event/info/4321/course", tapInState(Duration.ofDays(20), "Course preview").getDataString());

        // a week before live tracking opens: live tracking, where runners can be looked up already
        assertNull(tapInState(Duration.ofDays(33), "Live tracking"));

        // after the event: the results
        assertNull(tapInState(Duration.ofDays(-32), "Results"));

        // between registration and the last week nothing is due: no button
        server.moveDates(Duration.ofDays(38));
        // The app keeps its cached configuration until told to take the served one with the new
        // dates.
        AppScreens.takeServerConfiguration();
        assertEquals(View.GONE, AppScreens.launch().findViewById(R.id.eventHomeCtaButton).getVisibility());
    }

    /** Moves the event's dates, lets the app take the new configuration, taps the button that a new home screen shows */
    private static Intent tapInState(Duration shift, String caption) throws InterruptedException, IOException {
        server.moveDates(shift);
        AppScreens.takeServerConfiguration();
        MainActivity home = AppScreens.launch();
        CtaButton cta = home.findViewById(R.id.eventHomeCtaButton);
        assertEquals(caption, cta.getText().toString());
        // Clears earlier starts, so only an activity started by this tap is returned.
        AppScreens.clearStartedActivities();
        cta.performClick();
        Intent started = AppScreens.nextStartedActivity();
        // No activity started: "Results" must have led to the results screen, and any other
        // caption to the live tracking overview.
        if (started == null) {
            int expected = "Results".equals(caption) ? R.id.resultsFragment : R.id.liveTrackingOverviewFragment;
            assertEquals(expected, AppScreens.destination(home));
        }
        AppScreens.close();
        return started;
    }
}
