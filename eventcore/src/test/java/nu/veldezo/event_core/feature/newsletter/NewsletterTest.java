/*
 * Opens event 412's timeline, scrolls to its newsletter update, opens the sign-up sheet, and
 * submits it three times: empty, malformed, then valid. The first two must show an error and
 * record nothing on the server; the third must show thanks and record exactly one sign-up for the
 * event.
 */
package nu.veldezo.event_core.feature.newsletter;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.Set;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The timeline's newsletter update opens the sign-up; an empty or malformed address is refused before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterTest extends WithEventCoreServer {
    @Test
    public void signingUpRefusesEmptyAndMalformedAddresses() throws Exception {
        atTheServer().putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        RecyclerView updates = current(host).requireView().findViewById(R.id.recycler_view);
        // The timeline must hold five updates before scrolling, so position 4 is the last one.
        waitFor("the updates", () -> updates.getAdapter().getItemCount() == 5);
        // Scrolling brings the last update's row into the attached children so its text can be
        // found.
        updates.scrollToPosition(4);
        waitFor("the newsletter update", () -> texts(updates).contains("Stay up to date"));
        // The index of the label in texts(updates) is used as a child index, which holds only
        // while texts yields one entry per attached child in child order.
        updates.getChildAt(texts(updates).indexOf("Stay up to date")).performClick();
        waitFor("the sign-up", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewsletterBottomSheetFragment));
        // The bottom sheet is a child of the nav host's fragment manager rather than a navigation
        // destination, so it is found by type among those fragments.
        NewsletterBottomSheetFragment sheet = (NewsletterBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsletterBottomSheetFragment).findFirst().get();
        // The sheet's view is created after the fragment is added, so it is awaited before its
        // fields are looked up.
        waitFor("the sheet's view", () -> sheet.getView() != null);
        EditText email = sheet.requireView().findViewById(R.id.email);
        TextView message = sheet.requireView().findViewById(R.id.message);

        sheet.requireView().findViewById(R.id.button).performClick();
        // The empty check runs synchronously on click, so the message is read right away without
        // waiting.
        assertEquals("Fill in your e-mail address", message.getText().toString());
        email.setText("anna@");
        sheet.requireView().findViewById(R.id.button).performClick();
        assertEquals("This is not a valid e-mail address", message.getText().toString());
        // Neither refused submission may reach the server: its recorded sign-ups stay empty.
        assertTrue(server.newsletterSignUps().isEmpty());

        email.setText("anna@example.org");
        sheet.requireView().findViewById(R.id.button).performClick();
        // The valid submission goes to the server asynchronously, so the thanks message is
        // awaited.
        waitFor("the thanks", () -> message.getText().toString().equals("Thank you, you are signed up"));
        // The server records each sign-up as the event id and the address joined by a space; the
        // set must hold exactly this one.
        assertEquals(Set.of("412 anna@example.org"), server.newsletterSignUps());
    }
}
