package com.dornevik.eventapp.livetracking.participant;

import static com.dornevik.eventapp.AppScreens.*;
import static com.dornevik.eventapp.livetracking.LiveTrackingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment;
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** A followed participant's screen before, during and after their race, with its cards from the live positions and results. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantDetailTest extends WithEventServer {
    @After
    public void closeApp() throws IOException {
        close();
    }

    @Test
    public void beforeAndDuringTheRace() throws InterruptedException {
        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);
        // Daan is followed first and Anna second; both stay followed for the rest of the test.
        follow(activity, overview, "bakker", "Daan Bakker");
        follow(activity, overview, "anna", "Anna Visser");

        // running: her race, distance, live rank at the 5 km split, the photo taken there, her splits
        Fragment detail = openFollowed(activity, overview, "Anna Visser");
        assertTrue(detail instanceof ParticipantDetailFragment);
        View screen = detail.requireView();
        // Waits for the live rank, the last card to load.
        waitFor(() -> texts(screen).contains("Overall: Position 2 of 2"));
        List<String> running = texts(screen);
        System.out.println("Running: " + running);
        assertTrue(running.contains("Bib 101 NL"));
        assertTrue(running.contains("Attending 10 km"));
        assertTrue(running.contains("6.2"));
        assertTrue(running.contains("Overall: Position 2 of 2"));
        assertTrue(running.contains("Photos of Anna Visser"));
        assertTrue(running.contains("5 km"));

        // share: a link to her live position
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent comes wrapped in a chooser: read it from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:8089/event/4321/live/C101", share.getStringExtra(Intent.EXTRA_TEXT));
        String subject = share.getStringExtra(Intent.EXTRA_SUBJECT);
        // Only the start and end of the subject are fixed.
        assertTrue(subject, subject.startsWith("Follow Anna Visser live at Lakeside City Run") && subject.endsWith(" #LakesideCityRun"));

        // the sponsor banner leads to the sponsor
        clickable(screen.findViewById(R.id.participantFooterBanner)).performClick();
        assertEquals("http://127.0.0.1:8089/event/info/4321/sponsor", shadowOf(activity).getNextStartedActivity().getDataString());

        // waiting for the start: the countdown to his race, 30 days (and an hour) ahead
        activity.onBackPressed();
        idle();
        View waiting = openFollowed(activity, overview, "Daan Bakker").requireView();
        waitFor(() -> texts(waiting).contains("Attending 5 km"));
        List<String> countdown = texts(waiting);
        System.out.println("Waiting: " + countdown);
        // A race 30 days ahead shows 30 with Days in the countdown.
        assertTrue(countdown.containsAll(List.of("Attending 5 km", "30", "Days")));

        // finished while the event runs: the finish time, the personalised selfie, the link to his photos
        activity.onBackPressed();
        idle();
        follow(activity, overview, "bram", "Bram de Boer");
        View finished = openFollowed(activity, overview, "Bram de Boer").requireView();
        waitFor(() -> texts(finished).contains("View Bram's Photos"));
        List<String> finish = texts(finished);
        System.out.println("Finished: " + finish);
        assertTrue(finish.containsAll(List.of("Finished 10 km", "00:45:10", "#LakesideRun", "View Bram's Photos")));
        clickable(find(finished, "View Bram's Photos")).performClick();
        // The photos open in the app's browser, with the url passed as the "url" extra.
        assertEquals("http://127.0.0.1:8089/media/4321/photos?chipcode=C102", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aTriathleteLegByLeg() throws InterruptedException {
        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);
        follow(activity, overview, "gijs", "Gijs Mulder");

        // on the bike: the swim done, how far on the bike, the run ahead; each split with the time within its leg
        View screen = openFollowed(activity, overview, "Gijs Mulder").requireView();
        waitFor(() -> texts(screen).contains("Bike 10 km"));
        List<String> legs = texts(screen);
        System.out.println("Triathlete: " + legs);
        assertTrue(legs.containsAll(List.of("Attending Triathlon", "750m", "14.3km / 20km", "5km")));
        // A split's time is the text right after its label.
        assertEquals("00:32:13", legs.get(legs.indexOf("Bike 10 km") + 1));
        assertEquals("00:16:06", legs.get(legs.indexOf("Finish") + 1));
    }

    @Test
    public void afterTheRaceTheResult() throws InterruptedException {
        // the event was yesterday: the app takes the configuration the server has now
        server.moveDates(Duration.ofDays(-32));
        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);
        // The shared server's dates and the app's races must be restored even when an assertion
        // fails, or later tests see a past event.
        try {
            showResult(activity, overview);
        } finally {
            // the app keeps the races while it runs: back to the event's
            server.moveDates(Duration.ZERO);
            // Drops the races kept since launch and waits until race 1 is loaded again from the
            // restored server.
            EventRacesModelHelper.INSTANCE.reset();
            waitFor(() -> EventRacesModelHelper.INSTANCE.getRaceSummary(1) != null);
        }
    }

    private static void showResult(MainActivity activity, Fragment overview) throws InterruptedException {
        // Runs the main looper's tasks due in the next 6 seconds. Then wait until the app no
        // longer sees live tracking as available.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> !ConfigManager.INSTANCE.isLiveTrackingCurrentlyAvailable());
        follow(activity, overview, "hanna", "Hanna Smit");
        follow(activity, overview, "bram", "Bram de Boer");
        // a triathlete's result: the time within each leg at its splits
        View hanna = openFollowed(activity, overview, "Hanna Smit").requireView();
        waitFor(() -> texts(hanna).contains("Bike finish"));
        List<String> legs = texts(hanna);
        // The positions are one text with line breaks.
        assertTrue(legs.containsAll(List.of("1:25:00", "Overall: 1\nGender: 1\nW30: 1")));
        // The time within the bike leg follows its label.
        assertEquals("01:06:01", legs.get(legs.indexOf("Bike finish") + 1));
        activity.onBackPressed();
        idle();

        // his result: time, positions, the time at each split, his finish video and photos
        View screen = openFollowed(activity, overview, "Bram de Boer").requireView();
        waitFor(() -> texts(screen).contains("0:45:10"));
        List<String> result = texts(screen);
        System.out.println("Result: " + result);
        assertTrue(result.containsAll(List.of("Results", "0:45:10", "Overall: 1\nGender: 1\nM40: 1", "Photos of Bram de Boer", "Event videos - Bram de Boer")));
        // The result screen shows no rating prompt.
        assertFalse(result.contains("Rate the app"));
    }
}
