package nu.veldezo.event_core.feature.newsletter;

import static nu.veldezo.event_core.feature.timeline.TimelineHeaderTest.texts;
import static nu.veldezo.event_core.feature.timeline.TimelineHeaderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.Set;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** The timeline's newsletter update opens the sign-up; an empty or malformed address is refused before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterTest {
    @Test
    public void signingUpRefusesEmptyAndMalformedAddresses() throws Exception {
        EventCoreServer server = new EventCoreServer();
        int port = server.start(0);
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 412L).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        RecyclerView updates = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler_view);
        waitFor("the updates", () -> updates.getAdapter().getItemCount() == 5);
        updates.scrollToPosition(4);
        waitFor("the newsletter update", () -> texts(updates).contains("Stay up to date"));
        updates.getChildAt(texts(updates).indexOf("Stay up to date")).performClick();
        waitFor("the sign-up", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewsletterBottomSheetFragment));
        NewsletterBottomSheetFragment sheet = (NewsletterBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsletterBottomSheetFragment).findFirst().get();
        waitFor("the sheet's view", () -> sheet.getView() != null);
        EditText email = sheet.requireView().findViewById(R.id.email);
        TextView message = sheet.requireView().findViewById(R.id.message);

        sheet.requireView().findViewById(R.id.button).performClick();
        assertEquals("Fill in your e-mail address", message.getText().toString());
        email.setText("anna@");
        sheet.requireView().findViewById(R.id.button).performClick();
        assertEquals("This is not a valid e-mail address", message.getText().toString());
        assertTrue(server.newsletterSignUps().isEmpty());

        email.setText("anna@example.org");
        sheet.requireView().findViewById(R.id.button).performClick();
        waitFor("the thanks", () -> message.getText().toString().equals("Thank you, you are signed up"));
        assertEquals(Set.of("412 anna@example.org"), server.newsletterSignUps());
        controller.pause().stop().destroy();
        server.stop();
    }
}
