/*
 * Opens event 412 without signing in, navigates to the following list, and checks that the server
 * answers with status 401 and the screen shows its empty state. With that state, both the
 * find-participants and add buttons must be visible.
 */
package nu.veldezo.event_core.feature.following;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The following list of an event: without a SportId sign-in the server refuses the followed participants; the list offers to find some. */
@RunWith(RobolectricTestRunner.class)
public class FollowingTest extends WithEventCoreServer {
    @Test
    public void withoutSignInTheListIsEmptyAndOffersToFindParticipants() throws Exception {
        // No sign-in is stored, so the request for followed participants goes out unauthenticated.
        atTheServer().putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);

        host.getNavController().navigate(R.id.favoritesFragment);
        waitFor("the following list", () -> current(host) instanceof FollowingFragment);
        FollowingFragment following = (FollowingFragment) current(host);
        // The view model's state stays null until the server answers; only then are its status and
        // the empty state checked.
        waitFor("the server's answer", () -> following.getViewModel().state.getValue() != null);
        // 401 is the HTTP status for a missing sign-in; the screen must still show its empty state
        // rather than fail.
        assertEquals(401, following.getViewModel().state.getValue().status);
        waitFor("the empty state", () -> following.requireView().findViewById(R.id.empty_state_view).getVisibility() == View.VISIBLE);
        // the event has its own colours: finding participants and scanning their QR codes are offered
        assertEquals(View.VISIBLE, following.requireView().findViewById(R.id.find_participants_button).getVisibility());
        // The add button must be visible alongside the find-participants button.
        assertEquals(View.VISIBLE, following.requireView().findViewById(R.id.add_button).getVisibility());
    }
}
