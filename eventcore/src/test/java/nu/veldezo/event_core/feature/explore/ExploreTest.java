/*
 * Opens the app on event 412, switches to the Explore tab, and checks the loaded header texts,
 * unread counter, shortcuts, contacts and list of other events. It then follows the Contact
 * shortcut to the contact sheet, taps the first contact, and checks the dial intent. Finally it
 * closes that sheet and opens the about sheet from the explore button. Content is read through the
 * local texts helper, which treats each direct child of a container as a TextView.
 */
package nu.veldezo.event_core.feature.explore;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.sheet;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.ArrayList;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.about.AboutBottomSheetFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bottom navigation's Explore tab: the event's explore header, unread count, shortcuts, contacts and other events; the contact sheet. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends WithEventCoreServer {
    @Test
    public void exploreTabShowsTheEventsExploreContent() throws Exception {
        // Storing event 412 makes the app start in that event's timeline; the Explore tab is
        // reached from there.
        atTheServer().putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);

        main.findViewById(R.id.explore).performClick();
        // The tab is selected by clicking its bottom navigation item, so the fragment swap happens
        // through the menu listener rather than a direct navigate call.
        waitFor("the explore tab", () -> current(host) instanceof ExploreFragment);
        View explore = current(host).requireView();
        TextView title = explore.findViewById(R.id.explore_title);
        // Every part of the tab loads separately, so all of them are awaited together: the title,
        // exactly three shortcuts, exactly two contacts and a non-empty events list.
        waitFor("the explore content", () -> title.getText().toString().equals("Discover Lincoln") && texts(explore, R.id.explore_shortcuts).size() == 3
                && texts(explore, R.id.explore_contacts).size() == 2 && !texts(explore, R.id.explore_events).isEmpty());
        assertEquals("The course runs past the castle and the cathedral", ((TextView) explore.findViewById(R.id.explore_subtitle)).getText().toString());
        assertEquals("Unread notifications: 3", ((TextView) explore.findViewById(R.id.explore_notifications)).getText().toString());
        assertEquals(List.of("Program", "Bag drop", "Contact"), texts(explore, R.id.explore_shortcuts));
        // A contact entry joins its name, phone number and, if present, its e-mail with newlines;
        // the second contact has no e-mail, so its entry has two lines.
        assertEquals(List.of("Race office\n+44 1522 000000\ninfo@lincolnhalf.example.org", "Medical team\n+44 1522 000111"), texts(explore, R.id.explore_contacts));
        assertTrue(texts(explore, R.id.explore_events).contains("Lincoln 10K Fun Run"));
        // The events list offers other events only: it contains the sibling event but not the one
        // currently open.
        assertFalse(texts(explore, R.id.explore_events).contains("Lincoln Half Marathon"));

        // the Contact shortcut opens the contact sheet; a tap on a contact dials its number
        ((ViewGroup) explore.findViewById(R.id.explore_shortcuts)).getChildAt(2).performClick();
        // The shortcut clicked above is child index 2, matching the third entry, "Contact", in the
        // asserted shortcut order.
        waitFor("the contact sheet", () -> sheet(host, ContactBottomSheetFragment.class) != null);
        ContactBottomSheetFragment contact = sheet(host, ContactBottomSheetFragment.class);
        waitFor("the contacts", () -> texts(contact.requireView(), R.id.contacts).size() == 2);
        ((ViewGroup) contact.requireView().findViewById(R.id.contacts)).getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them; the next one recorded
        // must be a dial intent whose data is tel: followed by the first contact's number, spaces
        // included.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+44 1522 000000", dial.getDataString());
        contact.dismiss();
        // The contact sheet's removal is awaited before the explore button is tapped, so the next
        // check sees only the about sheet opening.
        waitFor("the contact sheet closed", () -> sheet(host, ContactBottomSheetFragment.class) == null);
        explore.findViewById(R.id.explore_button).performClick();
        waitFor("the about sheet", () -> sheet(host, AboutBottomSheetFragment.class) != null);
    }

    /**
     * Collects the text of each direct child of the container with id list. Each child is cast to
     * TextView, so a container holding any other view type throws ClassCastException; an empty
     * container yields an empty list.
     */
    private static List<String> texts(View explore, int list) {
        ViewGroup group = explore.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

}
