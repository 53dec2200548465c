package com.dornevik.eventapp.workout.tracking.gis.correction;

import android.location.Location;

/**
 * One-dimensional Kalman filter applied to latitude and longitude alike. The state variance (meters²) grows with
 * time by the expected movement (Q, meters per second) and shrinks with every measurement according to its
 * accuracy, so precise fixes pull the estimate more than imprecise ones.
 */
public class KalmanLatLongFilter {

    private static final float MIN_ACCURACY_IN_METERS = 1;

    private final float qMetersPerSecond;
    private long timeStampInMillis;
    private double latitude;
    private double longitude;
    /**
     * Variance of the estimate in meters²; negative while no state has been set.
     */
    private float variance = -1;

    public KalmanLatLongFilter(float qMetersPerSecond) {
        this.qMetersPerSecond = qMetersPerSecond;
    }

    public void SetState(double latitude, double longitude, float accuracy, long timeStampInMillis) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.variance = Math.max(accuracy, MIN_ACCURACY_IN_METERS) * Math.max(accuracy, MIN_ACCURACY_IN_METERS);
        this.timeStampInMillis = timeStampInMillis;
    }

    /**
     * Feeds a measurement into the filter.
     *
     * @return a copy of the location (time, speed and reported accuracy kept) with the filtered position
     */
    public Location Process(Location location) {
        float accuracy = Math.max(location.getAccuracy(), MIN_ACCURACY_IN_METERS);

        if (variance < 0) {
            SetState(location.getLatitude(), location.getLongitude(), accuracy, location.getTime());
        } else {
            long elapsedMillis = location.getTime() - timeStampInMillis;
            if (elapsedMillis > 0) {
                // uncertainty grows with the time since the last estimate
                variance += elapsedMillis * qMetersPerSecond * qMetersPerSecond / 1000;
                timeStampInMillis = location.getTime();
            }

            // Kalman gain: 0 keeps the estimate, 1 takes the measurement
            float gain = variance / (variance + accuracy * accuracy);
            latitude += gain * (location.getLatitude() - latitude);
            longitude += gain * (location.getLongitude() - longitude);
            variance = (1 - gain) * variance;
        }

        Location result = new Location(location);
        result.setLatitude(latitude);
        result.setLongitude(longitude);
        return result;
    }
}
