/*
 * Moves a map marker along a registered route at the registration's average speed, as a ghost
 * runner to race against. Calls are ordered: prepareGhostRun decides from the run data whether a
 * ghost applies. Next, prepareGhostTrack turns the route polyline into points carrying cumulative
 * distance and expected arrival time, and places the marker. After that, each updatePosition call
 * reads the latest DataPoint and places the marker between the two route points whose expected
 * times bracket its elapsed time. clear resets the state for a new session.
 */
package com.dornevik.eventapp.workout.tracking;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.workout.tracking.gis.LatLngWithTimeAndDistance;
import com.dornevik.eventapp.workout.tracking.gis.PolylineUtil;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class GhostRunCalculator {

    private final BaseApplication app;
    private final int markerResourceId;
    private GoogleMap googleMap;

    private Marker mMarker;
    private boolean enabledForTraining = false;
    private boolean enabled = true;

    /**
     * Filled only by prepareGhostTrack, which appends without clearing; only clear() empties it.
     */
    final private List<LatLngWithTimeAndDistance> locationData = new LinkedList<>(); // dit is de loop-info van de ghost runner!!!


    public GhostRunCalculator(BaseApplication app, GoogleMap googleMap, int markerResourceId) {

        this.app = app;
        this.googleMap = googleMap;
        this.markerResourceId = markerResourceId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        Timber.i("enabled: " + enabled);
    }

    /**
     * Call this at the start of a training session to determine if the ghost runner has to be used
     */
    public void prepareGhostRun() {

        // Every condition must hold: a map, a registration with goal 5 and a route. If any is
        // missing, the ghost stays off and the later methods return early.
        enabledForTraining = googleMap != null &&
                             app.getRunData().hasInschrijving()  &&
                             app.getRunData().getInschrijving().hasDoel() &&
                             app.getRunData().getInschrijving().getDoel() == 5 &&   // doel 5: ghost run
                             app.getRunData().getInschrijving().hasRoute();

        Timber.i("enabledForTraining: " + enabledForTraining);
    }

    public void prepareGhostTrack(List<LatLng> routePolyline) {

        if (!enabled  ||  !enabledForTraining)
            return;

        Timber.i("Preparing ghost run...");

        // An empty polyline makes get(0) throw. The first loop pass measures from this point to
        // itself, so the first stored distance is 0.
        final LatLng firstPosition = routePolyline.get(0);

        Integer distance = 0;
        LatLng lastPosition = firstPosition;
        mMarker = googleMap.addMarker(new MarkerOptions().position(firstPosition).icon(BitmapDescriptorFactory.fromResource(markerResourceId)));

        float totalTime = 0;
        float averageSpeed = app.getRunData().getInschrijving().getAverageSpeed();

        for (int i = 0; i < routePolyline.size(); i++) {
            LatLng position = routePolyline.get(i);

            // Each segment is rounded before it is added, so two segments of 10.4 m give 20, not
            // 21.
            distance += Math.round(PolylineUtil.distance(lastPosition, position)); // simpele manier voor het bijhouden van de afstand
            // Expected time is derived from the cumulative distance and the registration's average
            // speed, not summed segment by segment.
            totalTime = RunData.calculateTimeFromDistanceAndSpeed(distance, averageSpeed);

            Timber.i("Preparing ghost run: " + i + " = " + distance + " @ " + totalTime);

            locationData.add(new LatLngWithTimeAndDistance(position, distance, totalTime));
            lastPosition = position;
        }

        Timber.i("Prepared.");
    }

    public void updatePosition() {

        if (!enabledForTraining  ||  !enabled  ||  locationData.size() == 0)
            return;

        DataPoint latestDataPoint = DataPointSafe.getLatestDataPoint();
        if (latestDataPoint == null)
            return;

        // positie bepalen
        int index = 0;
        LatLngWithTimeAndDistance currentPosition = locationData.get(index);
        LatLngWithTimeAndDistance previousPosition = currentPosition;

        for (LatLngWithTimeAndDistance position : locationData)
        {
            currentPosition = position;

            // The first route point whose expected time reaches the runner's elapsed time ends the
            // search. If the elapsed time passes every point, the marker is not moved.
            if (currentPosition.getTime() >= latestDataPoint.tijdInSecondes)
            {
                float total = currentPosition.getTime() - previousPosition.getTime();
                float dT = latestDataPoint.tijdInSecondes - previousPosition.getTime();
                // With the previous point at 10 s, the current one at 20 s and an elapsed time of
                // 14 s, fraction is 4 / 10 = 0.4 of the way along the segment.
                float fraction = dT/total;

                final LatLng latLong = PolylineUtil.interpolate(previousPosition.getLatLng(), currentPosition.getLatLng(), fraction);

                mMarker.setPosition(latLong);
                break;
            }
            previousPosition = currentPosition;
        }
    }

    public void clear() {
        enabledForTraining = false;
        locationData.clear();
        // The marker exists only once prepareGhostTrack has run, so this check lets clear be
        // called at any time.
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
    }
}
