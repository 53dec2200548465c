/*
 * Shared setup for the tracking tests. Before each test it clears the static colour value and
 * stores event 413 as the chosen event. openTrackingMap starts MainActivity, waits for the
 * timeline and the current event, taps live tracking and returns the map once a course polyline
 * exists. current() reads the host that openTrackingMap sets, so it works only after that call.
 */
package nu.veldezo.event_core.feature.tracking;

import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;

import android.location.Location;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Before;
import org.robolectric.Robolectric;
import session.EventSession;

/** The tracking tests' start: the event-core stand-in, the Lincoln 10K (event 413) chosen, its tracking map opened from the timeline. */
public abstract class TrackingTestBase extends WithEventCoreServer {
    /**
     * Reference point the tests measure marker distances from, in metres.
     */
    static final double[] START = {53.2340, -0.5380};
    private NavHostFragment host;

    @Before
    public void openTheEvent() {
        theme.AppColors.basicColor.setValue(null);
        atTheServer().putLong("event_id", 413L).commit();
    }

    /** The screen or sheet shown last. */
    Fragment current() {
        List<Fragment> shown = host.getChildFragmentManager().getFragments();
        // The last fragment the host's child manager lists is taken as the one on top; null when
        // none is shown.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The app starts in the event's timeline; its live-tracking button opens the map, which draws the course of the race under way. */
    TrackingMapFragment openTrackingMap() throws Exception {
        host = host(open(Robolectric.buildActivity(MainActivity.class).setup()));
        waitFor("the timeline", () -> current() instanceof TimelineFragment && current().getView() != null);
        waitFor("the event", () -> EventSession.currentEvent.getValue() != null);
        current().requireView().findViewById(R.id.live_tracking).performClick();
        waitFor("the tracking map", () -> current() instanceof TrackingMapFragment);
        TrackingMapFragment map = (TrackingMapFragment) current();
        waitFor("the course", () -> map.getMap() != null && !map.getMap().getPolylines().isEmpty());
        return map;
    }

    static String get(String path) throws Exception {
        // port comes from the base class; try-with-resources closes the stream, and a failed
        // request throws instead of returning text.
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/api/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static float metres(double[] from, com.google.android.gms.maps.model.LatLng to) {
        float[] result = new float[1];
        // distanceBetween writes the distance in metres into result[0].
        Location.distanceBetween(from[0], from[1], to.latitude, to.longitude, result);
        return result[0];
    }

    static Marker marker(GoogleMap map, Object tag) {
        // First marker whose tag equals the given one, or null; a Long such as 9005L matches only
        // a Long tag, not an Integer.
        return map.getMarkers().stream().filter(m -> tag.equals(m.getTag())).findFirst().orElse(null);
    }
}
