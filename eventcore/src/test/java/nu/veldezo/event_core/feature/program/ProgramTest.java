/*
 * Opens MainActivity with an event already chosen and checks two shortcuts in the timeline's
 * Compose header. The "Program" shortcut must open a bottom sheet whose RecyclerView lists the
 * event's races. After that sheet is dismissed, "Bag drop" must open the shortcut detail sheet
 * with its description and action label. Both sheets are found among the NavHostFragment's child
 * fragments, where dialog destinations live.
 */
package nu.veldezo.event_core.feature.program;

import static nu.veldezo.event_core.EventCoreScreens.composeClick;
import static nu.veldezo.event_core.EventCoreScreens.composeTexts;
import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The timeline's shortcuts: "Program" opens the program sheet with the event's races, "Bag drop" its own sheet. */
@RunWith(RobolectricTestRunner.class)
public class ProgramTest extends WithEventCoreServer {
    @Test
    public void shortcutsOpenTheProgramAndTheirDetails() throws Exception {
        // event_id 412 is committed before the activity is built, so the event is chosen when the
        // app starts and the timeline is expected as the first screen.
        atTheServer().putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        ComposeView header = current(host).requireView().findViewById(R.id.compose_view);
        // The header is Compose, not views, so shortcuts are found through composeTexts and
        // clicked by their text with composeClick.
        waitFor("the shortcuts", () -> composeTexts(header).contains("Program"));

        composeClick(header, "Program");
        // The wait also requires f.getView() != null, because the sheet fragment can be added
        // before its view exists and requireView is called next.
        waitFor("the program", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProgramBottomSheetFragment && f.getView() != null));
        ProgramBottomSheetFragment program = (ProgramBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProgramBottomSheetFragment).findFirst().get();
        RecyclerView races = program.requireView().findViewById(R.id.recycler_view);
        waitFor("the races", () -> !texts(races).isEmpty());
        // List.of equality compares size and order, so exactly one race row is expected.
        assertEquals(List.of("Half Marathon"), texts(races));
        program.dismiss();
        // The removal of the program sheet is awaited before the second click, so the lookup below
        // cannot find a sheet left from the first shortcut.
        waitFor("the program closed", () -> host.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ProgramBottomSheetFragment));

        composeClick(header, "Bag drop");
        waitFor("the shortcut", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShortcutDetailBottomSheetFragment && f.getView() != null));
        View shortcut = host.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ShortcutDetailBottomSheetFragment).findFirst().get().requireView();
        TextView description = shortcut.findViewById(R.id.description);
        // startsWith is used, so only the opening of the description is checked.
        waitFor("the shortcut's details", () -> description.getText().toString().startsWith("The bag drop is in the Castle Square tent"));
        assertEquals("Route to the tent", ((TextView) shortcut.findViewById(R.id.action_button)).getText().toString());
    }

}
