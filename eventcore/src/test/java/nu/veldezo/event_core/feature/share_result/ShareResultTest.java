package nu.veldezo.event_core.feature.share_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment;
import nu.veldezo.event_core.feature.splash.SplashActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

import static nu.veldezo.event_core.feature.timeline.TimelineHeaderTest.composeTexts;

/** A finished participant's sheet in a "Tracx" event (413) opens the share-result screen, whose share hands the result's image on. */
@RunWith(RobolectricTestRunner.class)
public class ShareResultTest {
    private static EventCoreServer server;
    private static int port;
    private ActivityController<MainActivity> activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new EventCoreServer();
        port = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void leaveTheEvent() {
        if (activity != null) {
            activity.pause().stop().destroy();
        }
        EventSession.currentEvent.setValue(null);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static <T extends Fragment> T shown(List<Fragment> fragments, Class<T> type) {
        return fragments.stream().filter(type::isInstance).map(type::cast).filter(Fragment::isResumed).findFirst().orElse(null);
    }

    @Test
    public void aFinishedParticipantsResultIsShownAndShared() throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 413L).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        NavHostFragment host = (NavHostFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> shown(host.getChildFragmentManager().getFragments(), TimelineFragment.class) != null);

        // the finished participant's sheet: its button is the event's "Tracx" frame
        host.getNavController().navigate(R.id.searchParticipantsFragment);
        waitFor("the search", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() != null
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.search_bar) != null);
        Fragment search = host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((EditText) search.requireView().findViewById(R.id.search_bar)).setText("turner");
        RecyclerView results = search.requireView().findViewById(R.id.recycler_view);
        waitFor("Lucy Turner found", () -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();
        waitFor("her sheet", () -> shown(host.getChildFragmentManager().getFragments(), ParticipantDetailBottomSheetFragment.class) != null);
        ParticipantDetailBottomSheetFragment sheet = shown(host.getChildFragmentManager().getFragments(), ParticipantDetailBottomSheetFragment.class);
        waitFor("the after-race part", () -> sheet.getChildFragmentManager().findFragmentById(R.id.content) instanceof ParticipantDetailAfterFragment);
        Fragment after = sheet.getChildFragmentManager().findFragmentById(R.id.content);
        after.requireView().findViewById(R.id.action_button).performClick();

        // the share-result screen: the event page with her result, the page shown in the title
        waitFor("the share-result screen", () -> shown(host.getChildFragmentManager().getFragments(), ShareResultFragment.class) != null);
        ShareResultFragment share = shown(host.getChildFragmentManager().getFragments(), ShareResultFragment.class);
        waitFor("the event page", () -> shown(activity.get().getSupportFragmentManager().getFragments(), ScreenSlideShareResultEventFragment.class) != null);
        ComposeView page = (ComposeView) shown(activity.get().getSupportFragmentManager().getFragments(), ScreenSlideShareResultEventFragment.class).requireView();
        waitFor("her result", () -> composeTexts(page).contains("Lucy Turner"));
        System.out.println("Event page: " + composeTexts(page) + ", title: " + composeTexts(share.getBinding().composeView));
        assertEquals(List.of("Lincoln 10K Fun Run", "Lucy Turner", "Finish time: 00:48:45"), composeTexts(page));
        assertEquals(List.of("Page 1 of 2"), composeTexts(share.getBinding().composeView));

        // sharing hands the page's image to the share intent
        share.getBinding().actionButton.performClick();
        waitFor("the share intent", () -> shadowOf(activity.get()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity.get()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.get().getContentResolver().openInputStream(image)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }
}
