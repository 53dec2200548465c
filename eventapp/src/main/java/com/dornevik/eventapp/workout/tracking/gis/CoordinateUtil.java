/*
 * Works on routes held as lists of Coordinate. distance gives the haversine length of one segment.
 * The route methods sum segment lengths from the start to find a point at a given distance, a
 * sub-path between two distances, or evenly spaced points. Points inside a segment come from
 * linear interpolation of latitude and longitude, and the LatLng conversions let map polylines use
 * the same routines.
 */
package com.dornevik.eventapp.workout.tracking.gis;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Distances and positions along a route of coordinates (great circle, haversine).
 */
public class CoordinateUtil {

    /**
     * Mean Earth radius in meters; PolylineSimplifier also derives its meters per degree from it.
     */
    public static final double EARTH_RADIUS_IN_METERS = 6371008.8;

    /**
     * @return distance in meters between two coordinates
     */
    public static double distance(Coordinate from, Coordinate to) {
        double lat1 = Math.toRadians(from.Latitude);
        double lat2 = Math.toRadians(to.Latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.Longitude - from.Longitude);

        // a is the haversine of the central angle; 2*atan2(√a, √(1−a)) turns it into radians, and
        // multiplying by the radius gives meters. One degree of latitude comes to about 111,195 m.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_IN_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * @return the coordinate at the given fraction (0..1) of the segment from-to
     */
    public static Coordinate interpolate(Coordinate from, Coordinate to, double fraction) {
        // Interpolates linearly in degrees, not along the great circle. A fraction of 0.5 between
        // (52, 4) and (52, 5) gives (52, 4.5).
        return new Coordinate(from.Latitude + (to.Latitude - from.Latitude) * fraction,
                from.Longitude + (to.Longitude - from.Longitude) * fraction);
    }

    /**
     * A null list gives an empty result, not null.
     */
    public static List<Coordinate> convertLatLngToCoordinate(List<LatLng> latLngs) {
        List<Coordinate> result = new ArrayList<>();
        if (latLngs != null) {
            for (LatLng latLng : latLngs) {
                result.add(new Coordinate(latLng.latitude, latLng.longitude));
            }
        }
        return result;
    }

    public static List<LatLng> convertCoordinateToLatLng(List<Coordinate> coordinates) {
        List<LatLng> result = new ArrayList<>();
        if (coordinates != null) {
            for (Coordinate coordinate : coordinates) {
                result.add(new LatLng(coordinate.Latitude, coordinate.Longitude));
            }
        }
        return result;
    }

    /**
     * @return the coordinate that lies distanceInMeters along the route, the last coordinate when the route is shorter,
     * or null for an empty route
     */
    public static Coordinate coordinateAtDistance(List<Coordinate> route, double distanceInMeters) {
        if (route == null || route.isEmpty()) {
            return null;
        }
        // A zero or negative distance returns the first point without walking the route.
        if (distanceInMeters <= 0) {
            return route.get(0);
        }

        double travelled = 0;
        for (int i = 1; i < route.size(); i++) {
            Coordinate from = route.get(i - 1);
            Coordinate to = route.get(i);
            double segment = distance(from, to);
            // With segments of 100 m and 200 m, asking for 150 m fails on the first test (0+100 <
            // 150) and matches on the second. It interpolates a fraction of (150-100)/200 = 0.25
            // along the second segment. A distance exactly at a vertex gives fraction 1, which is
            // that vertex.
            if (travelled + segment >= distanceInMeters) {
                // A zero-length segment from a duplicate point returns its end directly, avoiding
                // a division by zero.
                return segment == 0 ? to : interpolate(from, to, (distanceInMeters - travelled) / segment);
            }
            travelled += segment;
        }
        // Distances beyond the route's total length, and single-point routes, end at the last
        // point.
        return route.get(route.size() - 1);
    }

    /**
     * Float overload that widens to double and delegates.
     */
    public static Coordinate coordinateAtDistance(List<Coordinate> route, float distanceInMeters) {
        return coordinateAtDistance(route, (double) distanceInMeters);
    }

    /**
     * @return the part of the route between two distances from the start (meters), including both end points
     */
    public static List<Coordinate> pathBetweenDistances(List<Coordinate> route, int fromDistanceInMeters, int toDistanceInMeters) {
        List<Coordinate> result = new ArrayList<>();
        if (route == null || route.isEmpty()) {
            return result;
        }

        // The bounds may come in either order, and negatives clamp to zero. For example, (300,
        // -50) becomes from 0 and to 300.
        double from = Math.max(0, Math.min(fromDistanceInMeters, toDistanceInMeters));
        double to = Math.max(0, Math.max(fromDistanceInMeters, toDistanceInMeters));

        result.add(coordinateAtDistance(route, from));
        double travelled = 0;
        for (int i = 1; i < route.size(); i++) {
            travelled += distance(route.get(i - 1), route.get(i));
            // Only vertices strictly between the bounds are added; the interpolated end points
            // cover the bounds themselves. With vertices at 0, 100 and 300 m and bounds 50 and
            // 250, the result is [point at 50, vertex at 100, point at 250].
            if (travelled > from && travelled < to) {
                result.add(route.get(i));
            }
        }
        result.add(coordinateAtDistance(route, to));
        return result;
    }

    /**
     * @return the coordinates along the route at every distanceBetweenPoints meters (not the start itself)
     */
    public static List<Coordinate> coordinatesWithDistanceInBetween(List<Coordinate> route, double distanceBetweenPoints) {
        List<Coordinate> result = new ArrayList<>();
        // Fewer than two points or a non-positive spacing returns an empty list. The spacing check
        // also matters because nextMarker would never advance otherwise.
        if (route == null || route.size() < 2 || distanceBetweenPoints <= 0) {
            return result;
        }

        // The first marker lies one interval from the start, so the start point itself is never
        // included.
        double nextMarker = distanceBetweenPoints;
        double travelled = 0;
        for (int i = 1; i < route.size(); i++) {
            Coordinate from = route.get(i - 1);
            Coordinate to = route.get(i);
            double segment = distance(from, to);
            // The loop can place several markers within one long segment. A 250 m segment with 100
            // m spacing yields markers at 100 and 200 m, leaving nextMarker at 300 for the next
            // segment. Zero-length segments are skipped to avoid dividing by zero.
            while (segment > 0 && travelled + segment >= nextMarker) {
                result.add(interpolate(from, to, (nextMarker - travelled) / segment));
                nextMarker += distanceBetweenPoints;
            }
            travelled += segment;
        }
        return result;
    }
}
