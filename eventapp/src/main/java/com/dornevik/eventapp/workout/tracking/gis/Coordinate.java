package com.dornevik.eventapp.workout.tracking.gis;

/**
 * A WGS84 position in decimal degrees.
 */
public class Coordinate {

    public double Latitude;
    public double Longitude;

    public Coordinate(double latitude, double longitude) {
        this.Latitude = latitude;
        this.Longitude = longitude;
    }
}
