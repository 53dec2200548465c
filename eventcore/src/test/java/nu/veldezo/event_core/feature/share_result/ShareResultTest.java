/*
 * Walks a finished participant's result from app start to the system share sheet. The flow runs
 * splash, main activity, timeline, a participant search, the participant's detail sheet, the
 * share-result screen and finally the share intent. Each step is driven by a click or a navigate
 * call and then polled with waitForFrames until the next screen exists. The helper shown() finds
 * the resumed fragment of a given type, and every lookup after a wait re-reads the fragment
 * managers because screens are created asynchronously.
 */
package nu.veldezo.event_core.feature.share_result;

import static nu.veldezo.event_core.EventCoreScreens.composeTexts;
import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.io.InputStream;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment;
import nu.veldezo.event_core.feature.splash.SplashActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A finished participant's sheet in a "Tracx" event (413) opens the share-result screen, whose share hands the result's image on. */
@RunWith(RobolectricTestRunner.class)
public class ShareResultTest extends WithEventCoreServer {
    /**
     * Returns the first fragment of the requested type that is currently resumed, or null when
     * none matches, so wait predicates can compare it against null; a fragment of the right type
     * that is still listed but not resumed is skipped.
     */
    private static <T extends Fragment> T shown(List<Fragment> fragments, Class<T> type) {
        return fragments.stream().filter(type::isInstance).map(type::cast).filter(Fragment::isResumed).findFirst().orElse(null);
    }

    @Test
    public void aFinishedParticipantsResultIsShownAndShared() throws Exception {
        // The event id is committed before any activity is built, so the start below already knows
        // event 413 and lands on its timeline, which the first wait relies on.
        atTheServer().putLong("event_id", 413L).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent that the splash screen started is replayed into MainActivity, so main starts
        // with the same extras the real launch path would give it; getNextStartedActivity also
        // removes it from the shadow's queue.
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup());
        NavHostFragment host = host(main);
        // waitForFrames keeps polling the predicate, and the label only describes what is being
        // waited for.
        waitForFrames("the timeline", () -> shown(host.getChildFragmentManager().getFragments(), TimelineFragment.class) != null);

        // the finished participant's sheet: its button is the event's "Tracx" frame
        host.getNavController().navigate(R.id.searchParticipantsFragment);
        // Right after navigate the new fragment or its view may not exist yet; the short-circuit
        // order avoids calling getView or findViewById on null.
        waitForFrames("the search", () -> current(host) != null
                && current(host).getView() != null
                && current(host).getView().findViewById(R.id.search_bar) != null);
        Fragment search = current(host);
        ((EditText) search.requireView().findViewById(R.id.search_bar)).setText("turner");
        RecyclerView results = search.requireView().findViewById(R.id.recycler_view);
        waitForFrames("Lucy Turner found", () -> results.getChildCount() == 1);
        // Clicking the only row opens that participant's detail sheet as a child of the nav host.
        results.getChildAt(0).performClick();
        waitForFrames("her sheet", () -> shown(host.getChildFragmentManager().getFragments(), ParticipantDetailBottomSheetFragment.class) != null);
        // The sheet is looked up again after the wait because the lambda cannot hand its result
        // out, and the variable must be effectively final for the next lambda.
        ParticipantDetailBottomSheetFragment sheet = shown(host.getChildFragmentManager().getFragments(), ParticipantDetailBottomSheetFragment.class);
        // The sheet swaps its own child fragment into R.id.content, and only the after-race
        // variant has the button this test needs, so the wait checks its exact type.
        waitForFrames("the after-race part", () -> sheet.getChildFragmentManager().findFragmentById(R.id.content) instanceof ParticipantDetailAfterFragment);
        Fragment after = sheet.getChildFragmentManager().findFragmentById(R.id.content);
        // Clicking the button navigates the nav host to the share-result screen.
        after.requireView().findViewById(R.id.action_button).performClick();

        // the share-result screen: the event page with her result, the page shown in the title
        waitForFrames("the share-result screen", () -> shown(host.getChildFragmentManager().getFragments(), ShareResultFragment.class) != null);
        ShareResultFragment share = shown(host.getChildFragmentManager().getFragments(), ShareResultFragment.class);
        // The event pages are looked up in the activity's own fragment manager rather than in the
        // nav host's child manager.
        waitForFrames("the event page", () -> shown(main.getSupportFragmentManager().getFragments(), ScreenSlideShareResultEventFragment.class) != null);
        ComposeView page = (ComposeView) shown(main.getSupportFragmentManager().getFragments(), ScreenSlideShareResultEventFragment.class).requireView();
        // Waiting for a subset first lets Compose finish rendering; the exact assertion after it
        // also fixes the order and rules out extra texts.
        waitForFrames("her result and the event's name", () -> composeTexts(page).containsAll(List.of("Lucy Turner", "Lincoln 10K Fun Run")));
        assertEquals(List.of("Lincoln 10K Fun Run", "Lucy Turner", "Finish time: 00:48:45"), composeTexts(page));
        // The title counter shows that the event page is the first of two pages.
        assertEquals(List.of("Page 1 of 2"), composeTexts(share.getBinding().composeView));

        // sharing hands the page's image to the share intent
        share.getBinding().actionButton.performClick();
        // peek leaves the intent queued, so the get on the next line still receives it.
        waitForFrames("the share intent", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started activity is a chooser, and the actual ACTION_SEND intent travels inside it
        // as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream through the content resolver and decoding it to a non-null bitmap
        // shows that the URI resolves to readable image data; try-with-resources closes the
        // stream.
        try (InputStream in = main.getContentResolver().openInputStream(image)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }
}
