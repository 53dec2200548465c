/*
 * Drives the app under Robolectric from the home screen through a finisher's result into
 * PersonalVideoActivity, then checks the player's playlist, the overlay texts of each clip, the
 * contents list and the mute setting. The test moves the server's dates and switches the
 * configuration to the server's. restore() puts both back after each test.
 */
package com.dornevik.eventapp.livetracking.personalvideo;

import static com.dornevik.eventapp.AppScreens.current;
import static com.dornevik.eventapp.AppScreens.idle;
import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.next;
import static com.dornevik.eventapp.AppScreens.restoreBundledConfiguration;
import static com.dornevik.eventapp.AppScreens.tap;
import static com.dornevik.eventapp.AppScreens.texts;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.livetracking.personalvideo.util.PersonalVideoSettings;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** A finisher's personal video: from the video card of their result, its clips with the name, bib and timestamp overlay. */
@RunWith(RobolectricTestRunner.class)
public class PersonalVideoTest extends WithEventServer {
    /**
     * Runs after each test, even a failing one, so the next test does not start with shifted dates
     * or with the configuration this test took from the server.
     */
    @After
    public void restore() throws IOException {
        server.moveDates(Duration.ZERO);
        restoreBundledConfiguration();
    }

    @Test
    public void theVideoCardPlaysTheFinishersClipsWithTheirOverlay() throws InterruptedException {
        // after the event the app takes the server's configuration; opened again, its button leads to the results
        server.moveDates(Duration.ofDays(-32));
        // The first launch only lets the app fetch the server's configuration. The home screen's
        // button reflects getShowResults only in the activity launched afterwards.
        launch();
        // Moves the main looper's clock five seconds ahead, so the tasks delayed by that much on
        // it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ConfigManager.INSTANCE.getShowResults());
        MainActivity main = launch();
        main.findViewById(R.id.eventHomeCtaButton).performClick();
        // Lets the navigation started by the click finish before current(main) is asked for the
        // shown fragment.
        idle();
        View results = current(main).requireView().findViewById(R.id.results_list);
        // The results arrive from the server asynchronously; tapping before the name is listed
        // would find no row.
        waitFor(() -> texts(results).contains("Bram de Boer"));
        tap(results, "Bram de Boer");
        // Searches the whole window, because the video card is on the participant screen the tap
        // above opened.
        tap(main.getWindow().getDecorView(), "Event videos - Bram de Boer");
        PersonalVideoActivity video = next(PersonalVideoActivity.class);

        // both clips, as DASH streams, one after another; the first one's overlay: name, bib and caption
        SimpleExoPlayer player = (SimpleExoPlayer) ((SimpleExoPlayerView) video.findViewById(R.id.personalVideoPlayer)).getPlayer();
        // Two windows means both clips sit in one timeline, and the player moves from the first to
        // the second by itself.
        assertEquals(2, player.getCurrentTimeline().getWindowCount());
        assertEquals("Bram de Boer", text(video, R.id.personalVideoOverlayName));
        assertEquals("#C102", text(video, R.id.personalVideoOverlayChipcode));
        assertEquals("East shore, 5 km", text(video, R.id.personalVideoOverlayParticipantResult));
        // The timestamp stays hidden on the first clip; it only shows on the finish clip, below.
        assertEquals(View.GONE, video.findViewById(R.id.personalVideoOverlayTimeStamp).getVisibility());

        // the list of contents: choosing the finish plays it, with its countdown to the finish line
        video.findViewById(R.id.videoControlPlayList).performClick();
        View contents = video.findViewById(R.id.contentLayout);
        List<String> titles = texts(contents);
        assertEquals(List.of("Video contents", "East shore, 5 km", "Finish straight, Finish"), titles);
        tap(contents, "Finish straight, Finish");
        // Window indices start at zero, so 1 is the second clip, the finish.
        assertEquals(1, player.getCurrentWindowIndex());
        assertEquals("Finish straight, Finish", text(video, R.id.personalVideoOverlayParticipantResult));
        // The timestamp's visibility changes as playback runs, so it is polled rather than read at
        // once.
        waitFor(() -> video.findViewById(R.id.personalVideoOverlayTimeStamp).getVisibility() == View.VISIBLE);
        assertEquals("4", text(video, R.id.personalVideoOverlayTimeStamp));

        // the audio is muted, and stays so
        video.findViewById(R.id.personalVideoMuteButton).performClick();
        // The mute choice is stored in PersonalVideoSettings, read back with the activity as its
        // context.
        assertTrue(PersonalVideoSettings.INSTANCE.getMuteAudio(video));
    }

    /**
     * Casts the view with the given id to TextView, so the id must name a text view in the
     * activity's layout.
     */
    private static String text(PersonalVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
