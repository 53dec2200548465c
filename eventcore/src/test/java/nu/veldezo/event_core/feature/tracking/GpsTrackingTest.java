/*
 * Drives GPS tracking end to end under Robolectric. Setup grants location permissions and enables
 * the GPS provider. The first test stores a signed-in profile, taps the map's tracking button and
 * runs the service from the intent the app started. It then feeds fixes at the course's timing
 * loops and checks three things: the passings the server receives, the service's self-stop and the
 * finish dialog. The second test taps the button with no stored profile and expects an explanation
 * dialog and no service.
 */
package nu.veldezo.event_core.feature.tracking;

import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import dagger.hilt.internal.GeneratedComponentManager;
import appcomponents.ApplicationEntryPoint;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.di.AppModule;
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment;
import nu.veldezo.event_core.gps_tracking.GpsTrackingService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import tracking.GpsTracker;

/**
 * The user tracks their own 10K with the phone's GPS from the tracking map: the service follows the positions, passes
 * the course's virtual timing loops (a GPS jump passes none), sends the passings to the server, stops at the finish;
 * the map shows their finish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1000dp")
public class GpsTrackingTest extends TrackingTestBase {
    private Application app;

    @Before
    public void gpsOnAndAllowed() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The GPS provider is enabled on the shadow LocationManager, the same manager the test
        // later pushes its simulated fixes through.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void noTracking() {
        // GpsTracker.status is static and outlives a test, so it is cleared here to keep one
        // test's tracking state out of the next.
        GpsTracker.status.setValue(null);
    }

    /** The profile of the signed-in user as the app keeps it (Room): James Walker, start number 301 in the 10K. */
    private void signedInAsJamesWalker() throws Exception {
        // The profile embeds the participant the server returns for 9004, so the stored profile
        // carries the participant id every passing is later checked against.
        String json = "{\"id\":77,\"first_name\":\"James\",\"last_name\":\"Walker\",\"participant\":" + get("participants/9004") + "}";
        Profile profile = AppModule.provideMoshi().adapter(Profile.class).fromJson(json);
        ApplicationEntryPoint component = (ApplicationEntryPoint) ((GeneratedComponentManager<?>) app).generatedComponent();
        // Calls the suspending DAO upsert from Java by passing runBlocking's continuation;
        // runBlocking waits for the write, so the profile is stored before the tracking button is
        // tapped.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> component.databaseHelperProvider.get().getDatabase().getProfileDao().upsert(profile, continuation));
    }

    private static Location at(double[] point, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point[0]);
        location.setLongitude(point[1]);
        location.setTime(time);
        // Elapsed realtime is derived from the same milliseconds, in nanoseconds, so both clocks
        // on a fix agree; a fix 750_000 ms after t0 lies 750_000_000_000 ns after it.
        location.setElapsedRealtimeNanos(time * 1_000_000);
        return location;
    }

    @Test
    public void trackingPassesTheTimingLoopsAndStopsAtTheFinish() throws Exception {
        TrackingMapFragment map = openTrackingMap();
        waitFor("the GPS tracking button", () -> map.getBinding().trackingBeaconButton.isShown());
        // The profile goes in after the map is shown and before the tap; without it the tap takes
        // the second test's path instead.
        signedInAsJamesWalker();
        map.getBinding().trackingBeaconButton.performClick();
        // Robolectric only records the intent given to startService, so the service is built and
        // started from that intent below.
        waitFor("the service's start", () -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        // Creates the service and delivers one start command with flags 0 and startId 1, as the
        // system would for the recorded intent.
        ServiceController<GpsTrackingService> controller = Robolectric.buildService(GpsTrackingService.class, started).create().startCommand(0, 1);
        GpsTrackingService service = controller.get();
        assertEquals("10K", shadowOf(service).getLastForegroundNotification().extras.getString("android.text"));

        // the 10K's timing loops where the server places them: start, 2.5, 5, 7.5 km, finish (at the start)
        List<double[]> loops = new ArrayList<>();
        Matcher m = Pattern.compile("\"latitude\":([0-9.-]+),\"longitude\":([0-9.-]+)").matcher(get("races/72"));
        while (m.find()) {
            loops.add(new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))});
        }
        LocationManager locations = app.getSystemService(LocationManager.class);
        long t0 = System.currentTimeMillis();
        shadowOf(locations).simulateLocation(at(loops.get(0), t0));
        shadowOf(locations).simulateLocation(at(loops.get(1), t0 + 750_000));
        // Both passings are awaited before the next fix, so that fix is judged after the 2.5 km
        // passing.
        waitFor("two passings", () -> server.tracking().gpsPassings().size() == 2);
        // ten seconds later at 5 km: a GPS jump, no passing
        shadowOf(locations).simulateLocation(at(loops.get(2), t0 + 760_000));
        // The same loop at 1_500_000 ms, 25 minutes in, is a plausible pace, so the 5 km passing
        // comes from this fix.
        shadowOf(locations).simulateLocation(at(loops.get(2), t0 + 1_500_000));
        shadowOf(locations).simulateLocation(at(loops.get(3), t0 + 2_250_000));
        shadowOf(locations).simulateLocation(at(loops.get(4), t0 + 3_000_000));
        waitFor("the finish", () -> server.tracking().gpsPassings().size() == 5);
        List<String> sent = server.tracking().gpsPassings().stream().map(p -> p.get("timeline_id")).toList();
        // Exactly five timeline ids in course order: the jump added no extra or duplicate 5 km
        // passing.
        assertEquals(List.of("7201", "7202", "7203", "7204", "7205"), sent);
        assertTrue(server.tracking().gpsPassings().stream().allMatch(p -> p.get("participant_id").equals("9004")));
        waitFor("the service to stop", () -> shadowOf(service).isStoppedBySelf());

        // the map shows the finish: 50 minutes from the start loop to the finish
        waitFor("the race finish", () -> current() instanceof RaceFinishDialogFragment && current().getView() != null);
        RaceFinishDialogFragment finish = (RaceFinishDialogFragment) current();
        waitFor("the result", () -> finish.getBinding().name.getText().length() > 0);
        assertEquals("James Walker", finish.getBinding().name.getText().toString());
        // The finish fix is 3_000_000 ms after the start fix: 3_000_000 / 60_000 = 50 minutes,
        // shown as 50:00.0.
        assertEquals("50:00.0", finish.getBinding().time.getText().toString());
    }

    @Test
    public void withoutAParticipantInTheRaceTrackingDoesNotStart() throws Exception {
        TrackingMapFragment map = openTrackingMap();
        waitFor("the GPS tracking button", () -> map.getBinding().trackingBeaconButton.isShown());
        // No profile is stored in this test, so the tap finds no participant in the race.
        map.getBinding().trackingBeaconButton.performClick();
        waitFor("the explanation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Not in this race", title.getText().toString());
        assertNull(shadowOf(app).peekNextStartedService());
    }
}
