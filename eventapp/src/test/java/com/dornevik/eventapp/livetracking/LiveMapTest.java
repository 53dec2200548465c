/*
 * Follows two participants in live tracking, then checks the overview's map, one marker moving
 * between server updates, her own map screen, and a denied camera permission on the selfie screen.
 * Helpers get the GoogleMap from a fragment's MapView, list the marker titles, pick the course
 * polyline, and measure a path's length in metres. The @After method closes the app so that each
 * test starts from a fresh launch.
 */
package com.dornevik.eventapp.livetracking;

import static com.dornevik.eventapp.AppScreens.*;
import static com.dornevik.eventapp.livetracking.LiveTrackingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.livetracking.map.LiveTrackingMapFragment;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment;
import com.dornevik.eventapp.selfies.SelfieActivity;
import com.dornevik.eventapp.util.PermissionsManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/** The live map: the followed participants on their course, moving on between the positions the server gives. */
@RunWith(RobolectricTestRunner.class)
public class LiveMapTest extends WithEventServer {
    @After
    public void closeApp() throws IOException {
        close();
    }

    @Test
    public void followedParticipantsMoveOnTheirCourse() throws InterruptedException {
        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);
        follow(activity, overview, "anna", "Anna Visser");
        follow(activity, overview, "clara", "Clara Jansen");

        // the overview's map: both runners on the 10 km course (a route through its splits, about 10 km long)
        GoogleMap map = map(overview.getChildFragmentManager().findFragmentById(R.id.liveTrackingOverviewMapContainer));
        // Markers and the course line arrive separately, so both are polled; course() is null
        // until a line with more than two points exists.
        waitFor(() -> titles(map).containsAll(List.of("Anna Visser", "Clara Jansen")) && course(map) != null);
        // The delta of 200 accepts any course length from 9800 to 10200 metres.
        assertEquals(10000, length(course(map).getPoints()), 200);
        Marker anna = map.getMarkers().stream().filter(m -> "Anna Visser".equals(m.getTitle())).findFirst().get();
        LatLng before = anna.getPosition();

        // between the server's positions she runs on at her speed
        waitFor(() -> !anna.getPosition().equals(before));
        // waitFor only returns once the marker has moved, so this check guards against its timing
        // out without failing.
        assertNotEquals(before, anna.getPosition());

        // a tap shows her name; that opens her screen, whose course map shows her alone
        map.performMarkerClick(anna);
        // The info window click on her marker is what opens the participant's detail screen.
        map.performInfoWindowClick(anna);
        waitFor(() -> current(activity) instanceof ParticipantDetailFragment);
        Fragment detail = current(activity);
        // Lays out the detail view so that the show-on-map button can be clicked.
        layout(detail.requireView());
        clickable(detail.requireView().findViewById(R.id.participantShowOnMapButton)).performClick();
        idle();
        assertTrue(current(activity) instanceof LiveTrackingMapFragment);
        GoogleMap herMap = map(current(activity));
        waitFor(() -> titles(herMap).contains("Anna Visser"));
        assertTrue(titles(herMap).contains("Anna Visser"));
        assertFalse(titles(herMap).contains("Clara Jansen"));

        // back to the overview and on to the home screen before its map has loaded, then a selfie, whose camera the
        // user doesn't allow: the selfie screen closes
        activity.onBackPressed();
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        clickable(find(activity.getWindow().getDecorView(), "Selfie with the lake")).performClick();
        // Builds the selfie activity from the intent that the home screen started for a result,
        // because Robolectric doesn't launch it on its own.
        ActivityController<SelfieActivity> selfie = Robolectric.buildActivity(SelfieActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        // Simulates the user refusing the camera for the app's own request code.
        selfie.get().onRequestPermissionsResult(PermissionsManager.PERMISSIONS_REQUEST_CODE, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(selfie.get().isFinishing());
        // Ends the selfie activity's lifecycle so that it doesn't outlive the test.
        selfie.pause().stop().destroy();
    }

    private static GoogleMap map(Fragment mapFragment) {
        // A one-element array lets the callback store the map; idle runs that callback, and if it
        // hasn't run by then the result is null.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) mapFragment.requireView().findViewById(R.id.liveTrackingMapView)).getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    private static List<String> titles(GoogleMap map) {
        return map.getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
    }

    /** The longest line on the map: the course */
    private static Polyline course(GoogleMap map) {
        // Only lines with more than two points count, so two-point lines are never taken for the
        // course; with none left the result is null.
        return map.getPolylines().stream().filter(line -> line.getPoints().size() > 2)
                .max((a, b) -> Double.compare(length(a.getPoints()), length(b.getPoints()))).orElse(null);
    }

    private static double length(List<LatLng> points) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            // 111195 metres per degree matches a sphere of the Earth's mean radius. East–west
            // distances shrink with the cosine of latitude; at 60°, 0.001° of longitude is about
            // 55.6 metres.
            double north = (points.get(i).latitude - points.get(i - 1).latitude) * 111195;
            double east = (points.get(i).longitude - points.get(i - 1).longitude) * 111195 * Math.cos(Math.toRadians(points.get(i).latitude));
            metres += Math.hypot(north, east);
        }
        return metres;
    }
}
