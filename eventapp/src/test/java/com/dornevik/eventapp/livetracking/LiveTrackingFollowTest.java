package com.dornevik.eventapp.livetracking;

import static com.dornevik.eventapp.AppScreens.*;
import static com.dornevik.eventapp.livetracking.LiveTrackingScreens.searchView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.overview.LiveTrackingOverviewFragment;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.livetracking.settings.SaveableRegistration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** From the home screen's menu to live tracking: search a name, follow a participant, see them with their progress. */
@RunWith(RobolectricTestRunner.class)
public class LiveTrackingFollowTest extends WithEventServer {
    /** The live tracking screen closes: its map would go on listening to later tests' follow requests */
    @After
    public void closeApp() throws IOException {
        close();
    }

    @Test
    public void searchFollowAndSeeTheParticipantInTheFollowedList() throws InterruptedException, IOException {
        MainActivity activity = launch();

        // the home screen's menu item opens live tracking
        clickable(find(activity.getWindow().getDecorView(), "Follow runners")).performClick();
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        LiveTrackingOverviewFragment overview = (LiveTrackingOverviewFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(overview);
        View screen = overview.requireView();

        // search by name: both Vissers, and only them
        screen.findViewById(R.id.searchButton).performClick();
        idle();
        SearchView searchView = searchView(activity.getWindow().getDecorView());
        searchView.setQuery("visser", false);
        RecyclerView results = screen.findViewById(R.id.liveTrackingSearchRecyclerView);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        assertEquals(2, results.getAdapter().getItemCount());
        layout(results);

        // follow Anna
        clickable(find(results, "Anna Visser")).performClick();
        RecyclerView followed = screen.findViewById(R.id.liveTrackingOverviewRecyclerView);
        waitFor(() -> texts(followed).contains("6.2km of 10km"));
        List<String> list = texts(followed);
        System.out.println("Followed: " + list);
        assertTrue(list.contains("Anna Visser"));
        assertTrue(list.contains("6.2km of 10km"));                                    // her progress in the 10 km
        assertTrue(list.stream().anyMatch(t -> t.startsWith("Expected finish ")));   // still running

        // the follow list is kept, and the server knows this device follows her (with push updates)
        List<SaveableRegistration> saved = LiveTrackingSettings.getFollowingRegistrations(4321);
        assertEquals(1, saved.size());
        assertEquals("lcr-101", saved.get(0).externalId);
        assertTrue(followedWithPushOnTheServer("lcr-101"));
    }

    @Test
    public void anUnfoundPositionIsSearchedAgainPastAFollowedRegistrationWithoutChipcode() throws InterruptedException {
        launch();
        LiveTrackingManager manager = EventApp.getApp().getLiveTrackingManager();
        Registration withoutChipcode = new Registration();
        withoutChipcode.setExternalId("lcr-999");
        Registration bram = new Registration();
        bram.setExternalId("lcr-102");
        bram.setChipcode("C999");   // a chipcode the server does not know (any more)
        manager.mCurrentlyTrackingParticipants = new ArrayList<>(List.of(withoutChipcode, bram));

        // the server has no position for C999: the search by his id finds his chipcode, which is tracked instead
        manager.updateLivePositions(true);
        assertTrue(waitFor(() -> manager.mCurrentlyTrackingParticipants.stream().anyMatch(r -> "C102".equals(r.getChipcode()))));
    }
}
