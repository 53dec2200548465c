package com.dornevik.eventapp.livetracking.personalvideo;

import static com.dornevik.eventapp.AppScreens.idle;
import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.next;
import static com.dornevik.eventapp.AppScreens.tap;
import static com.dornevik.eventapp.AppScreens.texts;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment;
import com.dornevik.eventapp.livetracking.personalvideo.util.PersonalVideoSettings;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import stubs.eventserver.EventServer;

/** A finisher's personal video: from the video card of their result, its clips with the name, bib and timestamp overlay. */
@RunWith(RobolectricTestRunner.class)
public class PersonalVideoTest {
    /**
     * Bram's result with his finish video, as the results list hands a result to the participant detail (the results
     * themselves are the results job's: results/{eventId}/find/externalIds)
     */
    private static final String RESULT = "{\"RaceId\":1,\"Chipcode\":\"C102\",\"Splits\":[],\"ChipTimeInS\":2710,\"Validity\":\"0\","
            + "\"Registration\":{\"ExternalId\":\"lcr-102\",\"Bibtag\":\"102\",\"Chipcode\":\"C102\",\"RaceId\":1,\"EventId\":4321,"
            + "\"GivenName\":\"Bram\",\"FamilyName\":\"de Boer\",\"DisplayName\":\"Bram de Boer\"},"
            + "\"Video\":{\"ExternalId\":\"lcr-102\",\"PosterImageUrl\":\"http://127.0.0.1:8089/media/4321/lcr-102/poster.jpg\",\"AvailabilityStatus\":\"0\",\"VideoDurationInS\":16,"
            + "\"Clips\":[{\"StreamUrl\":\"http://127.0.0.1:8089/media/4321/lcr-102/5000.ism/manifest\",\"DistanceFromStartInM\":5000,\"TimelineName\":\"5 km\",\"Caption\":\"East shore, 5 km\",\"DurationInS\":8},"
            + "{\"StreamUrl\":\"http://127.0.0.1:8089/media/4321/lcr-102/finish.ism/manifest\",\"DistanceFromStartInM\":10000,\"TimelineName\":\"Finish\",\"Caption\":\"The finish\",\"CountdownToS\":4,\"DurationInS\":8}]}}";

    private static EventServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = EventServer.start(EventServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void theVideoCardPlaysTheFinishersClipsWithTheirOverlay() throws InterruptedException {
        MainActivity main = launch();
        ParticipantResult result = new Gson().fromJson(RESULT, ParticipantResult.class);
        ParticipantDetailFragment.Companion.start(main, result.getRegistration(), false, result);
        idle();
        tap(main.getWindow().getDecorView(), "Event videos - Bram de Boer");
        PersonalVideoActivity video = next(PersonalVideoActivity.class);

        // both clips, as DASH streams, one after another; the first one's overlay: name, bib and caption
        SimpleExoPlayer player = (SimpleExoPlayer) ((SimpleExoPlayerView) video.findViewById(R.id.personalVideoPlayer)).getPlayer();
        assertEquals(2, player.getCurrentTimeline().getWindowCount());
        assertEquals("Bram de Boer", text(video, R.id.personalVideoOverlayName));
        assertEquals("#C102", text(video, R.id.personalVideoOverlayChipcode));
        assertEquals("East shore, 5 km", text(video, R.id.personalVideoOverlayParticipantResult));
        assertEquals(View.GONE, video.findViewById(R.id.personalVideoOverlayTimeStamp).getVisibility());

        // the list of contents: choosing the finish plays it, with its countdown to the finish line
        video.findViewById(R.id.videoControlPlayList).performClick();
        View contents = video.findViewById(R.id.contentLayout);
        List<String> titles = texts(contents);
        assertEquals(List.of("Video contents", "East shore, 5 km", "The finish"), titles);
        tap(contents, "The finish");
        assertEquals(1, player.getCurrentWindowIndex());
        assertEquals("The finish", text(video, R.id.personalVideoOverlayParticipantResult));
        waitFor(() -> video.findViewById(R.id.personalVideoOverlayTimeStamp).getVisibility() == View.VISIBLE);
        assertEquals("4", text(video, R.id.personalVideoOverlayTimeStamp));

        // the audio is muted, and stays so
        video.findViewById(R.id.personalVideoMuteButton).performClick();
        assertTrue(PersonalVideoSettings.INSTANCE.getMuteAudio(video));
    }

    private static String text(PersonalVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
