/*
 * Opens event 412, goes to the following list, waits for its empty state, and taps find
 * participants. That screen must load both its race list and its paged participant list; its
 * search field then opens the participant search, whose view model and results list must both be
 * non-empty.
 */
package nu.veldezo.event_core.feature.participants;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertFalse;

import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Following list -> find participants (the event's races and participants) -> the participant search. */
@RunWith(RobolectricTestRunner.class)
public class FindParticipantsTest extends WithEventCoreServer {
    @Test
    public void findParticipantsLeadsToTheSearch() throws Exception {
        atTheServer().putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        host.getNavController().navigate(R.id.favoritesFragment);
        waitFor("the following list", () -> current(host) instanceof FollowingFragment);
        FollowingFragment following = (FollowingFragment) current(host);
        // The find-participants button is tapped only once the empty state is visible, since that
        // button belongs to the empty state.
        waitFor("the empty state", () -> following.requireView().findViewById(R.id.empty_state_view).getVisibility() == View.VISIBLE);

        following.requireView().findViewById(R.id.find_participants_button).performClick();
        waitFor("find participants", () -> current(host) instanceof FindParticipantsFragment);
        FindParticipantsFragment find = (FindParticipantsFragment) current(host);
        // participantAdapter holds the event's races and pagingAdapter its participants; they load
        // separately, so each is awaited.
        waitFor("the event's races", () -> find.participantAdapter.getItemCount() > 0);
        waitFor("the event's participants", () -> find.pagingAdapter.getItemCount() > 0);
        // The counts are printed for the test log only; no exact count is asserted.
        System.out.println("Find participants: races " + find.participantAdapter.getCurrentList().size() + ", participants " + find.pagingAdapter.getCurrentList().size());

        // The search field acts as a button here, navigating to the search screen rather than
        // accepting input.
        find.getBinding().searchField.performClick();
        waitFor("the participant search", () -> current(host) instanceof SearchParticipantsFragment);
        SearchParticipantsFragment search = (SearchParticipantsFragment) current(host);
        // The view model's value must be both set and non-empty, since null and an empty list both
        // mean nothing was found yet.
        waitFor("participants found", () -> search.getViewModel().participants.getValue() != null
                && !((List<?>) search.getViewModel().participants.getValue()).isEmpty());
        RecyclerView results = search.requireView().findViewById(R.id.recycler_view);
        // The adapter can lag the view model, so the shown results are awaited separately.
        waitFor("the results shown", () -> results.getAdapter().getItemCount() > 0);
        assertFalse(((List<?>) search.getViewModel().participants.getValue()).isEmpty());
    }
}
