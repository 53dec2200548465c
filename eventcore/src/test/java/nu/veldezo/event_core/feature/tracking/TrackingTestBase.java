package nu.veldezo.event_core.feature.tracking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

/** The tracking tests' start: the event-core stand-in, the Lincoln 10K (event 413) chosen, its tracking map opened from the timeline. */
public abstract class TrackingTestBase {
    static final double[] START = {53.2340, -0.5380};
    static EventCoreServer server;
    private static int port;
    private ActivityController<MainActivity> activity;
    private NavHostFragment host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new EventCoreServer();
        port = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openTheEvent() {
        theme.AppColors.basicColor.setValue(null);
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/")
                .putLong("event_id", 413L).commit();
    }

    @After
    public void leaveTheEvent() {
        if (activity != null) {
            activity.pause().stop().destroy();
        }
        EventSession.currentEvent.setValue(null);
        AppPreferences.getDefaultPreferences().edit().clear().commit();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, condition, Duration.ZERO);
    }

    /** Waits, letting [step] of the clock pass each turn (frames: views laid out again). */
    static void waitFor(String what, BooleanSupplier condition, Duration step) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(20);
        }
    }

    /** The screen or sheet shown last. */
    Fragment current() {
        List<Fragment> shown = host.getChildFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The app starts in the event's timeline; its live-tracking button opens the map, which draws the course of the race under way. */
    TrackingMapFragment openTrackingMap() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        host = (NavHostFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> current() instanceof TimelineFragment && current().getView() != null);
        waitFor("the event", () -> EventSession.currentEvent.getValue() != null);
        current().requireView().findViewById(R.id.live_tracking).performClick();
        waitFor("the tracking map", () -> current() instanceof TrackingMapFragment);
        TrackingMapFragment map = (TrackingMapFragment) current();
        waitFor("the course", () -> map.getMap() != null && !map.getMap().getPolylines().isEmpty());
        return map;
    }

    static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static float metres(double[] from, com.google.android.gms.maps.model.LatLng to) {
        float[] result = new float[1];
        Location.distanceBetween(from[0], from[1], to.latitude, to.longitude, result);
        return result[0];
    }

    static Marker marker(GoogleMap map, Object tag) {
        return map.getMarkers().stream().filter(m -> tag.equals(m.getTag())).findFirst().orElse(null);
    }

    static List<String> names(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return texts;
    }
}
