package com.dornevik.eventapp.workout.tracking.gis;

import com.google.android.gms.maps.model.LatLng;

/**
 * A route point with the distance from the start (meters) and the time (seconds) at which it is reached.
 */
public class LatLngWithTimeAndDistance {

    private final LatLng latLng;
    private final int distance;
    private final float time;

    public LatLngWithTimeAndDistance(LatLng latLng, int distance, float time) {
        this.latLng = latLng;
        this.distance = distance;
        this.time = time;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getDistance() {
        return distance;
    }

    public float getTime() {
        return time;
    }
}
