package com.dornevik.eventapp.workout.tracking.gis;

import com.dornevik.eventapp.workout.tracking.DataPoint;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Encoded polylines (Google polyline algorithm) and distances along tracked routes.
 */
public class PolylineUtil {

    /**
     * Decodes a Google encoded polyline into its points.
     */
    public static List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        if (encoded == null) {
            return poly;
        }

        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20 && index < len);
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            if (index >= len) {
                break;
            }

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20 && index < len);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }

        return poly;
    }

    /**
     * @return distance in meters between two positions
     */
    public static float distance(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        return (float) CoordinateUtil.distance(new Coordinate(fromLatitude, fromLongitude), new Coordinate(toLatitude, toLongitude));
    }

    public static float distance(LatLng from, LatLng to) {
        return distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /**
     * @return the length in meters of the track through the points, in list order
     */
    public static float distance(List<DataPoint> points) {
        float total = 0;
        DataPoint previous = null;
        for (DataPoint point : points) {
            if (previous != null) {
                total += distance(previous.latitude, previous.longitude, point.latitude, point.longitude);
            }
            previous = point;
        }
        return total;
    }

    /**
     * @return a copy of the points ordered along the track (by distance from the start)
     */
    public static List<DataPoint> sort(List<DataPoint> points) {
        List<DataPoint> result = new ArrayList<>(points);
        // stable sort on distance; points with the same distance keep their time order
        Collections.sort(result, (a, b) -> Integer.compare(a.afstandInMeters, b.afstandInMeters));
        return result;
    }

    /**
     * @return the position at the given fraction (0..1) between from and to
     */
    public static LatLng interpolate(LatLng from, LatLng to, float fraction) {
        return new LatLng(from.latitude + (to.latitude - from.latitude) * fraction,
                from.longitude + (to.longitude - from.longitude) * fraction);
    }
}
