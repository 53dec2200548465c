/*
 * Drives the leaderboards from the home menu against the shared test server, once signed in and
 * once signed out. The signed-in state is set in UserSettings after launch but before the menu
 * tap, so the leaderboard screen reads it when it opens. The signed-in test switches boards
 * through the spinner and runs the posted selection before waiting on the new rows. It then opens
 * a club's runners and a runner's detail, which the activity shows as its current fragment.
 */
package com.dornevik.eventapp.livetracking.leaderboard;

import static com.dornevik.eventapp.AppScreens.current;
import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.layout;
import static com.dornevik.eventapp.AppScreens.tap;
import static com.dornevik.eventapp.AppScreens.texts;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.livetracking.leaderboard.view.LeaderboardFragment;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment;
import com.dornevik.eventapp.onboarding.fragments.StartOnboardingFragment;
import com.dornevik.eventapp.settings.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the home menu to the leaderboards: a race's positions at its furthest timeline, another leaderboard, a club's runners. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest extends WithEventServer {
    @Test
    public void leaderboardsShowTheRankedRunnersAndTheClubsRunners() throws InterruptedException {
        MainActivity activity = launch();
        // Any non-null user guid counts as logged in here; the value only has to differ from the
        // null set in the logged-out test.
        new UserSettings().setUserGuid("3f1c2a9e-runner");   // logged in
        tap(activity.getWindow().getDecorView(), "Leaderboards");
        Fragment fragment = current(activity);
        assertTrue(fragment instanceof LeaderboardFragment);
        View screen = fragment.requireView();

        // the first leaderboard: the 10 km at its finish, where only Bram has arrived
        waitFor(() -> texts(layout(screen)).contains("Bram de Boer"));
        List<String> shown = texts(screen);
        // Prints what the screen shows to the test output, so a failing assertion can be compared
        // with the real texts.
        System.out.println("Leaderboard: " + shown);
        assertTrue(shown.contains("Finish"));
        assertTrue(shown.contains("45:10"));

        // the women's leaderboard: none has finished, Anna leads at 5 km
        Spinner leaderboards = screen.findViewById(R.id.leaderboardRacesSpinner);
        // Three entries back the spinner: the 10 km race, the women's leaderboard and the clubs,
        // at positions 0, 1 and 2.
        assertEquals(3, leaderboards.getAdapter().getCount());
        // setSelection without animation only queues the selection, and the idle that follows runs
        // it, so the new board is requested.
        leaderboards.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the name and the time together, so the checks below don't read rows left over
        // from the previous board.
        waitFor(() -> texts(layout(screen)).containsAll(List.of("Anna Visser", "25:00")));
        shown = texts(screen);
        assertTrue(shown.contains("5 km"));
        assertTrue(shown.contains("25:00"));
        // The first board's runner must be gone, which shows the rows were replaced and not added
        // to.
        assertFalse(shown.contains("Bram de Boer"));

        // the clubs: a club opens its runners at that timeline
        leaderboards.setSelection(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> texts(layout(screen)).contains("Lakeside Runners"));
        // The club row opens that club's runners in the same screen, which is why the wait and the
        // next tap use the same view.
        tap(screen, "Lakeside Runners");
        waitFor(() -> texts(layout(screen)).contains("Bram de Boer"));
        System.out.println("Club: " + texts(screen));

        // a runner opens their participant detail
        tap(layout(screen), "Bram de Boer");
        Fragment detail = current(activity);
        assertTrue(detail instanceof ParticipantDetailFragment);
        // The detail fragment gets the runner as a Parcelable "registration" argument, and its
        // external id shows the tapped row opened the right runner.
        assertEquals("lcr-102", detail.requireArguments().<com.dornevik.eventapp.api.models.Registration>getParcelable("registration").getExternalId());
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInFirst() throws InterruptedException {
        MainActivity activity = launch();
        // A null guid means logged out; it is set before the tap so the leaderboard screen shows
        // the login prompt and no rows.
        new UserSettings().setUserGuid(null);   // logged out
        tap(activity.getWindow().getDecorView(), "Leaderboards");
        View screen = current(activity).requireView();

        // There is no waitFor here: the prompt is checked as soon as the screen is laid out, with
        // no server data needed.
        List<String> shown = texts(layout(screen));
        assertTrue(shown.contains("You need to be logged in to view the leaderboards."));
        assertFalse(shown.contains("Bram de Boer"));
        tap(screen, activity.getString(R.string.leaderboard_log_in));
        // The log-in button adds the onboarding fragment to the activity's fragment manager
        // instead of opening an activity.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StartOnboardingFragment));
    }
}
