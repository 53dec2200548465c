/*
 * Opens event 412, navigates straight to the participant search, and checks the unfiltered list,
 * then a name query. Tapping the first hit opens the participant detail sheet, whose name and
 * detail lines are checked. Since the participant has finished, the sheet must embed its
 * after-race fragment, whose stats list shows the finishing time.
 */
package nu.veldezo.event_core.feature.participants;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In an event, searching a participant by name lists them; choosing one opens their details, loaded from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchParticipantsTest extends WithEventCoreServer {
    @Test
    public void searchingByNameShowsTheParticipantAndTheirDetails() throws Exception {
        // Storing event 412 makes the app start in that event's timeline.
        atTheServer().putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        // the event chosen last time: the app starts in its timeline
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);

        // the participant search of the event (FindParticipantsFragment's search field leads there)
        host.getNavController().navigate(R.id.searchParticipantsFragment);
        // Navigating by destination id skips the find-participants screen that normally leads
        // here.
        waitFor("the search", () -> current(host) instanceof SearchParticipantsFragment);
        Fragment search = current(host);
        RecyclerView results = search.requireView().findViewById(R.id.recycler_view);
        // With no query the list shows all three of the event's participants.
        waitFor("all participants of the event", () -> texts(results).size() == 3);

        ((EditText) search.requireView().findViewById(R.id.search_bar)).setText("carter");
        // The lowercase query matches two names that contain it in capitalised form, so matching
        // ignores letter case and accepts the query anywhere in the name; order must be exactly
        // this.
        waitFor("the participants found", () -> texts(results).equals(List.of("Emma Carter", "Sophie Carterton")));
        System.out.println("Participants found: " + texts(results));

        // Child 0 is the first of the two matches.
        results.getChildAt(0).performClick();
        waitFor("the participant's sheet", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ParticipantDetailBottomSheetFragment));
        // The detail sheet is found by type among the nav host's child fragments, as it is not a
        // navigation destination.
        ParticipantDetailBottomSheetFragment sheet = (ParticipantDetailBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParticipantDetailBottomSheetFragment).findFirst().get();
        TextView details = sheet.requireView().findViewById(R.id.details);
        // The details text is filled after the participant loads; "Position" appearing marks that
        // load as done.
        waitFor("the participant's details", () -> details.getText().toString().contains("Position"));
        System.out.println("Participant: " + ((TextView) sheet.requireView().findViewById(R.id.name)).getText() + "\n" + details.getText());
        assertEquals("Emma Carter", ((TextView) sheet.requireView().findViewById(R.id.name)).getText().toString());
        // Five lines must appear in exactly this order, separated by newlines: start number,
        // status, position, position in category and last passing.
        assertEquals("Start number: 1024\nStatus: finished\nPosition: 12\nPosition in category: 3\nLast passing: 21.1 km", details.getText().toString());

        // she has finished: the sheet shows its after-the-race part, with her time
        waitFor("the after-race part", () -> sheet.getChildFragmentManager().findFragmentById(R.id.content) instanceof ParticipantDetailAfterFragment);
        // The after-race part lives in the sheet's own child fragment manager, in R.id.content.
        ParticipantDetailAfterFragment after = (ParticipantDetailAfterFragment) sheet.getChildFragmentManager().findFragmentById(R.id.content);
        assertEquals("Emma Carter", ((TextView) after.requireView().findViewById(R.id.title_text)).getText().toString());
        RecyclerView stats = after.requireView().findViewById(R.id.stats_list);
        // More than one stat row is needed, because the time is read from row index 1.
        waitFor("her time", () -> stats.getChildCount() > 1);
        TextView time = stats.getChildAt(1).findViewById(R.id.value);
        System.out.println("Time: " + time.getText());
        // The time is formatted as hours:minutes:seconds with two-digit minutes and seconds.
        assertEquals("1:41:12", time.getText().toString());
    }
}
