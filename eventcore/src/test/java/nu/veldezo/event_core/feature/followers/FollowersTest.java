/*
 * Signs a user in, opens the profile page, follows its team button to the followers screen, and
 * checks the two listed followers and the first one's event. Each step uses waitForFrames, polling
 * until the nav host's current fragment, and for the profile page its child fragment, has the
 * expected type.
 */
package nu.veldezo.event_core.feature.followers;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user's profile page leads to their followers: the users following their participant. */
@RunWith(RobolectricTestRunner.class)
public class FollowersTest extends WithEventCoreServer {
    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        // basicColor is a shared static holder that outlives a single test; clearing it keeps
        // colours set by an earlier test from changing which profile layout or buttons appear.
        theme.AppColors.basicColor.setValue(null);
    }

    @Test
    public void theProfilePageListsWhoFollowsTheUser() throws Exception {
        // The credentials must match an account the server knows, or the profile shows no
        // signed-in page.
        MainActivity main = openSignedIn("emma.carter@example.com", "finish-line");
        NavHostFragment host = host(main);

        host.getNavController().navigate(R.id.profile);
        // The profile is a container fragment whose content is a child fragment added later, so
        // both the container and an EventProfileFragment in R.id.profile_content are awaited.
        waitForFrames("the event's profile page", () -> current(host) instanceof ProfileFragment
                && current(host).getChildFragmentManager().findFragmentById(R.id.profile_content) instanceof EventProfileFragment);
        Fragment page = current(host).getChildFragmentManager().findFragmentById(R.id.profile_content);
        // The team button lives on the child page, not on the container's own view.
        page.requireView().findViewById(R.id.team_button).performClick();
        waitForFrames("the followers", () -> current(host) instanceof FollowersFragment);
        RecyclerView list = current(host).requireView().findViewById(R.id.recycler_view);
        // Exactly two rows in this order are required, and the first row's details must name the
        // event that follower takes part in.
        waitForFrames("Oliver and Sophie, who follow Emma", () -> list.getChildCount() == 2
                && ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().equals("Oliver Hughes")
                && ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString().equals("Sophie Carterton")
                && ((TextView) list.getChildAt(0).findViewById(R.id.details)).getText().toString().equals("Lincoln Half Marathon"));
    }
}
