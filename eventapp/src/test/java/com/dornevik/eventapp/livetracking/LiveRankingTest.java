/*
 * Runs the app under Robolectric and reaches the ranking screen through the LiveTrackingScreens
 * helpers: open live tracking, follow one runner, open their detail screen, then tap its
 * overall-position card. The test then checks the tabs by selecting them one after another and
 * watching which rows come and go. It ends by tapping the other runner's row, which opens that
 * runner's own detail screen. Every check that depends on server data is preceded by a wait,
 * because the lists are filled asynchronously.
 */
package com.dornevik.eventapp.livetracking;

import static com.dornevik.eventapp.AppScreens.*;
import static com.dornevik.eventapp.livetracking.LiveTrackingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.livetracking.liveranking.LiveRankingFragment;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** A running participant's live ranking: their rank overall, among their gender and category, with the runners around them. */
@RunWith(RobolectricTestRunner.class)
public class LiveRankingTest extends WithEventServer {
    @After
    public void closeApp() throws IOException {
        // JUnit runs this after every test, failed ones included, so each test launches a new app
        // instead of inheriting the last one.
        close();
    }

    @Test
    public void rankingsPerTabAndTheRunnersAround() throws InterruptedException {
        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);
        follow(activity, overview, "anna", "Anna Visser");
        View detail = openFollowed(activity, overview, "Anna Visser").requireView();
        // The card text appears only after the ranking data arrives, so the lookup is repeated
        // until it finds the text, not checked once.
        waitFor(() -> find(layout(detail), "Overall: Position 2 of 2") != null);

        // the card opens the ranking: a tab per ranking, the overall ranking at 5 km first
        clickable(find(detail, "Overall: Position 2 of 2")).performClick();
        idle();
        assertTrue(current(activity) instanceof LiveRankingFragment);
        View screen = current(activity).requireView();
        // The overall tab's rows are bound asynchronously. The other runner's name appearing is
        // the sign that the list is filled.
        waitFor(() -> texts(screen).contains("Bram de Boer"));
        List<String> overall = texts(screen);
        System.out.println("Live ranking: " + overall);
        // containsAll ignores order and position. These checks only prove that each header text
        // (rank, total, gender and category) appears somewhere on the screen.
        assertTrue(overall.containsAll(List.of("Overall", "2", "of 2", "Female", "1", "of 1", "W35")));
        // Two rows, the runner ahead at 00:22:35 and the followed runner at 00:25:00, which agrees
        // with position 2 of 2.
        assertTrue(overall.containsAll(List.of("Bram de Boer", "00:22:35", "Anna Visser", "00:25:00")));

        // among the women she runs alone
        TabLayout tabs = screen.findViewById(R.id.liveRankingTablayout);
        // Index 1 is the gender tab, where the header above reported 1 of 1.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // The other runner's row disappearing shows that the gender list has replaced the overall
        // one. waitFor returns whether the condition held, and that result is ignored here, so the
        // assertFalse below does the real check.
        waitFor(() -> !texts(screen).contains("Bram de Boer"));
        assertFalse(texts(screen).contains("Bram de Boer"));
        assertTrue(texts(screen).contains("Anna Visser"));

        // another runner in the ranking opens their screen
        tabs.getTabAt(0).select();
        // Going back to tab 0 rebinds the overall rows, so the row is waited for before it is
        // tapped.
        waitFor(() -> texts(screen).contains("Bram de Boer"));
        clickable(find(screen, "Bram de Boer")).performClick();
        idle();
        // The tapped row opens a detail screen for that runner, not for the followed one.
        assertTrue(current(activity) instanceof ParticipantDetailFragment);
        assertEquals("Bram de Boer", ((ParticipantDetailFragment) current(activity)).getActionBarTitle());
    }
}
