/*
 * Holds one tracked sample: position, elapsed time, cumulative distance, accuracy, speed and an
 * optional cadence reading. Points sort by distance covered, and toLocation copies the GPS fields
 * into an Android Location.
 */
package com.dornevik.eventapp.workout.tracking;

import android.location.Location;
import android.location.LocationManager;

public class DataPoint implements Comparable<DataPoint> {

    /**
     * Sentinel for sensor fields without a reading; cadence keeps this value until something
     * assigns it.
     */
    public static final int NO_DATA = -1;

    // GPS
    public double latitude;
    public double longitude;
    public float tijdInSecondes;
    public double altitude;
    public int afstandInMeters;
    public int accuracy;
    public double speed;

    // Sensors
    public int cadence = NO_DATA;

    public boolean isFake;

    public DataPoint(double latitude, double longitude, double altitude, float accuracy, float tijdInSecondes, float afstandInMeters, double speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.tijdInSecondes = tijdInSecondes;
        // The casts truncate toward zero, so 12.9 meters becomes 12 and an accuracy of 4.7 becomes
        // 4.
        this.afstandInMeters = (int)afstandInMeters;
        this.accuracy = (int)accuracy;
        this.speed = speed;
    }

    @Override
    public int compareTo(DataPoint dp2) {
        // Ordering uses whole-meter distance alone, so two points at the same meter compare equal
        // whatever their times.
        return Integer.compare(afstandInMeters, dp2.afstandInMeters);
    }

    public Location toLocation() {
        Location result = new Location(LocationManager.GPS_PROVIDER);

        result.setLatitude(latitude);
        result.setLongitude(longitude);
        result.setAltitude(altitude);
        result.setAccuracy(accuracy);
        result.setSpeed((float)speed);
        result.setTime((long) tijdInSecondes);

        return result;
    }
}
