package com.dornevik.eventapp.livetracking.results;

import static com.dornevik.eventapp.AppScreens.current;
import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.layout;
import static com.dornevik.eventapp.AppScreens.close;
import static com.dornevik.eventapp.AppScreens.tap;
import static com.dornevik.eventapp.AppScreens.texts;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.livetracking.settings.SaveableRegistration;
import com.dornevik.eventapp.onboarding.OnboardingActivity;
import com.dornevik.eventapp.settings.UserSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** After the event, the home screen's button opens the results: each race's first places, the followed runner, the search; live tracking shows the followed runner's result. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends WithEventServer {
    /** The live tracking screen closes (its map stops listening to follow requests); the configuration goes back to the bundled one */
    @After
    public void backToTheBundledConfiguration() throws IOException {
        server.moveDates(Duration.ZERO);
        // Closing the screens also stops the map listening to follow requests, as the method
        // comment says.
        close();
    }

    @Test
    public void afterTheEventTheResultsShowTheFirstPlacesTheFollowedRunnerAndTheSearch() throws InterruptedException {
        // Clara (lcr-103) is saved as followed before the first launch. That is why she shows in
        // the results below the first two, and in live tracking at the end.
        server.moveDates(Duration.ofDays(-32));   // live tracking ended yesterday
        LiveTrackingSettings.saveSaveableRegistrations(RuntimeEnvironment.getApplication(), List.of(new SaveableRegistration(4321, "lcr-103")));
        // five seconds after its home screen shows, the app takes the server's configuration; opened again, the home
        // screen's button offers the results
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ConfigManager.INSTANCE.getShowResults());
        MainActivity activity = launch();
        Button cta = activity.findViewById(R.id.eventHomeCtaButton);
        assertEquals("Results", cta.getText().toString());
        cta.performClick();
        // The main looper is idled so the navigation to the results finishes before the current
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = current(activity);
        assertTrue(fragment instanceof ResultsFragment);
        View screen = fragment.requireView();

        // the first two of each race, and Clara, who is followed, in her place
        View list = screen.findViewById(R.id.results_list);
        waitFor(() -> texts(layout(list)).contains("Clara Jansen"));
        List<String> shown = texts(list);
        System.out.println("Results: " + shown);
        // Each race gives a heading and a count, then for every row: place, name, bib and country,
        // time. The 10 km lists 3 rows because Clara is followed. Daan did not start, so his place
        // is "0" and his time "DNS".
        assertEquals(List.of("10 km", "3 participants",
                "1", "Bram de Boer", "Bib: 102 • NL", "0:45:10",
                "2", "Anna Visser", "Bib: 101 • NL", "0:49:50",
                "3", "Clara Jansen", "Bib: 103 • BE", "1:00:00",
                "5 km", "2 participants",
                "1", "Eva Visser", "Bib: 202 • NL", "0:29:55",
                "0", "Daan Bakker", "Bib: 201 • NL", "DNS",
                "Triathlon", "1 participants",
                "1", "Hanna Smit", "Bib: 302 • NL", "1:25:00"), shown);

        // "see all" opens the results site
        screen.findViewById(R.id.results_see_all_results_button).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        // The results site is the server's address followed by the event id.
        assertEquals("http://127.0.0.1:8089/results/4321", site.getDataString());

        // the search asks a logged-out user to log in first
        Toolbar toolbar = screen.findViewById(R.id.shared_toolbar);
        UserSettings user = new UserSettings();
        // The guest id is kept so that setting it again afterwards logs the user back in.
        String guest = user.getUserGuid();
        user.setUserGuid(null);
        // With no user id the search does not expand; onboarding is started instead.
        assertFalse(toolbar.getMenu().findItem(R.id.search_results).expandActionView());
        assertEquals(OnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the search by name finds Eva; her result opens her participant detail with it
        user.setUserGuid(guest);
        toolbar.getMenu().findItem(R.id.search_results).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.search_results).getActionView()).setQuery("eva", true);
        View searchList = screen.findViewById(R.id.results_search_list);
        waitFor(() -> texts(layout(searchList)).contains("Eva Visser"));
        assertEquals(List.of("5 km", "1 participants", "1", "Eva Visser", "Bib: 202 • NL", "0:29:55"), texts(searchList));
        tap(searchList, "Eva Visser");
        Fragment detail = current(activity);
        assertTrue(detail instanceof ParticipantDetailFragment);
        ParticipantResult result = detail.requireArguments().getParcelable("participantResult");
        assertEquals("lcr-202", result.getRegistration().getExternalId());
        // 1795 s is 29 min 55 s, the "0:29:55" shown in the list.
        assertEquals(1795, result.getChipTimeInS());
        assertFalse(result.getSplits().isEmpty());

        // back home, live tracking shows the followed runner with her result
        Navigation.findNavController(activity, R.id.nav_host).popBackStack(R.id.homeFragment, false);
        // The idle lets the pop back to the home screen finish before "Follow runners" is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.getWindow().getDecorView(), "Follow runners");
        View followed = current(activity).requireView().findViewById(R.id.liveTrackingOverviewRecyclerView);
        // Clara's 1:00:00 result appears here as "Finished in 01:00:00".
        waitFor(() -> texts(layout(followed)).contains("Finished in 01:00:00"));
        assertTrue(texts(followed).contains("Clara Jansen"));
    }
}
