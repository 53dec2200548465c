package com.dornevik.eventapp.geofence;

import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.location.Location;
import android.location.LocationManager;

import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.geofence.config.ConfigJobService;
import com.dornevik.eventapp.geofence.settings.GeoFenceSettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The configuration job sets up the event's geofences; walking into an active one tells the event's server. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceEntryTest extends WithEventServer {
    @Test
    public void enteringTheCheeringZoneIsReportedAndTheFinishAreaOnlyOnRaceDay() throws InterruptedException, PendingIntent.CanceledException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).simulateLocation(location(52.0800, 5.1000));   // at home, away from the course
        Robolectric.buildActivity(MainActivity.class).setup();

        // the configuration job that EventApp scheduled runs, and sets up the geofences of the served configuration
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        ConfigJobService job = Robolectric.buildService(ConfigJobService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        waitFor(() -> !shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(1, GeoFenceSettingsManager.INSTANCE.getActiveGeoFences(app).size());
        // with the configuration in, the job is done: its service stops
        assertTrue(waitFor(() -> shadowOf(job).isStoppedBySelf()));

        // the finish area opens on race day: walking through it now tells nothing; the cheering zone at 5 km is open
        shadowOf(locationManager).simulateLocation(location(52.0911, 5.1220));
        shadowOf(locationManager).simulateLocation(location(52.1100, 5.1430));
        waitFor(() -> !server.geofences().entries().isEmpty());
        assertEquals(List.of("4321/cheering-zone-5k?role=0"), server.geofences().entries());
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
