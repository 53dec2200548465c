package com.dornevik.eventapp.livevideo;

import static com.dornevik.eventapp.AppScreens.idle;
import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.restoreBundledConfiguration;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.livetracking.models.GetPositionResponse;
import com.dornevik.eventapp.livevideo.views.DraggablePanel;
import com.dornevik.eventapp.livevideo.views.VideoStreamingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The event's live stream in the home screen's mini-player while the stand-in has it on air, checked every minute. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest extends WithEventServer {
    /** The clock of the app's minutely status check */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void controlTheClock() throws IOException {
        // An earlier test may have left a different configuration in place, for example a series.
        restoreBundledConfiguration();
        // Every computation-scheduler lookup now returns the test clock, so the minutely status
        // check runs only when the test moves the clock. This must be set before launch(), or the
        // checker's timer would already be running on a real scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void restore() {
        // The checker is a singleton that outlives the test. It is stopped before the plugins are
        // reset so that its timer doesn't carry over into the next test.
        LiveVideoApiChecker.getInstance().stop();
        RxJavaPlugins.reset();
        // Moves the server's dates back, so the next test again starts a month before the race.
        server.moveDates(Duration.ZERO);
    }

    @Test
    public void theMiniPlayerShowsWhileTheStreamIsOnAirAndCanBeDraggedClosedAndBroughtBack() throws InterruptedException {
        // a month before the race nothing is on air
        GetPositionResponse earlier = LiveVideoApiChecker.getInstance().getResponse();
        MainActivity main = launch();
        // Runs only the actions already due at the clock's current time, which is the check made
        // at launch. The clock itself does not move.
        clock.triggerActions();
        // Compares by reference: the launch check replaces the earlier response object. The panel
        // must also be inflated before it can be looked up.
        waitFor(() -> LiveVideoApiChecker.getInstance().getResponse() != earlier && main.findViewById(R.id.draggable_panel) != null);
        assertFalse(LiveVideoApiChecker.getInstance().getResponse().hasVideo);
        assertEquals(View.GONE, main.findViewById(R.id.draggable_panel).getVisibility());

        // race day: at the next check the stream is on air, the mini-player shows; until it stops, if never opened
        server.moveDates(Duration.ofDays(-30));
        // Returns the panel so the later steps can drive it directly.
        DraggablePanel panel = nextCheck(main, () -> main.findViewById(R.id.draggable_panel).isShown());
        assertTrue(panel.isCollapsed());
        // Five hours after race-day time, the stream is off air.
        server.moveDates(Duration.ofDays(-30).minusHours(5));
        nextCheck(main, () -> panel.getVisibility() == View.GONE);
        assertEquals(View.GONE, panel.getVisibility());
        server.moveDates(Duration.ofDays(-30));
        nextCheck(main, () -> panel.getVisibility() == View.VISIBLE);

        // a tap opens it full screen, playing the stream
        VideoStreamingView player = main.findViewById(R.id.video_streaming_view);
        // 0 is a tap with no move, which opens the panel.
        touch(panel, 0);
        assertFalse(panel.isCollapsed());
        assertTrue(player.isPlaying());

        // once its controls have faded, dragged down it is the mini-player again, still playing
        pass(5000);
        assertEquals(View.GONE, main.findViewById(R.id.video_control_view).getVisibility());
        // (a device's drawing drops a finished animation; Robolectric doesn't draw, and a faded view that kept it takes the touch)
        main.findViewById(R.id.video_control_view).clearAnimation();
        // A 1200-pixel drag downward collapses the panel back into the mini-player.
        touch(panel, 1200);
        assertTrue(panel.isCollapsed());
        assertTrue(player.isPlaying());

        // closed, it stops; a tap brings it back
        main.findViewById(R.id.close_video_streaming_button).performClick();
        pass(1000);
        assertFalse(player.isPlaying());
        touch(panel, 0);
        assertFalse(panel.isCollapsed());
        assertTrue(player.isPlaying());

        // the stream stops: at the next check the player stops and says so
        server.moveDates(Duration.ofDays(-30).minusHours(5));
        nextCheck(main, () -> !player.isPlaying());
        assertFalse(player.isPlaying());
        assertTrue(panel.isCollapsed());
        assertEquals("Live video stopped playing", ShadowToast.getTextOfLatestToast());
    }

    /** A minute later the app checks the event's status again */
    private DraggablePanel nextCheck(MainActivity main, java.util.function.BooleanSupplier until) throws InterruptedException {
        // 60 seconds is one check interval. A shorter advance would not fire the next check.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        waitFor(until);
        // One more second of frames lets the show or hide animation that the check started finish.
        pass(1000);
        return main.findViewById(R.id.draggable_panel);
    }

    /** A finger on the panel, moved down by the distance (0: a tap), lifted; then the panel's animation runs */
    private static void touch(View panel, float down) {
        // All three events share this down time. They are stamped 0, 50 and 100 ms after it.
        long time = SystemClock.uptimeMillis();
        float x = panel.getWidth() / 2f;
        float y = panel.getHeight() / 2f;
        dispatch(panel, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // A tap gets no move event. The up event is still sent at y + down.
        if (down > 0) {
            dispatch(panel, MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + down, 0));
        }
        dispatch(panel, MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y + down, 0));
        // Gives the panel's open or collapse animation time to run before the caller asserts.
        pass(1000);
    }

    /** Time passes on the screen, frame by frame (animations run) */
    private static void pass(long millis) {
        // Steps of 50 ms. A duration that is not a multiple of 50 rounds up, e.g. 1010 ms runs 21
        // steps, or 1050 ms.
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void dispatch(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // The event goes back to the pool and is not used again after dispatch.
        event.recycle();
    }
}
