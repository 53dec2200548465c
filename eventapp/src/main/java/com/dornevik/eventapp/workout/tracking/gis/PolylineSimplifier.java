/*
 * Keeps the first and last point of a track and marks further points to keep in a boolean array.
 * For each index range taken from an explicit stack, the inner point farthest from the chord
 * between the range's ends is kept, and the range is split there when that distance exceeds the
 * tolerance. Distances come from perpendicularDistance, which measures in meters on a flat
 * projection around the segment start. The kept points are returned in their input order.
 */
package com.dornevik.eventapp.workout.tracking.gis;

import com.dornevik.eventapp.workout.tracking.DataPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Douglas-Peucker simplification of a tracked route: removes the GPS jitter that makes the summed distance too long.
 */
public class PolylineSimplifier {

    /**
     * Points closer than this (meters) to the simplified line are dropped.
     */
    public static final double TOLERANCE_IN_METERS = 5.0;

    public static List<DataPoint> DouglasPeuckerReduction(List<DataPoint> points) {
        return DouglasPeuckerReduction(points, TOLERANCE_IN_METERS);
    }

    public static List<DataPoint> DouglasPeuckerReduction(List<DataPoint> points, double toleranceInMeters) {
        // Works on a copy, so the caller's list is left unchanged. With fewer than three points
        // there is nothing between the ends to drop.
        List<DataPoint> list = new ArrayList<>(points);
        if (list.size() < 3) {
            return list;
        }

        boolean[] keep = new boolean[list.size()];
        keep[0] = true;
        keep[list.size() - 1] = true;
        reduce(list, 0, list.size() - 1, toleranceInMeters, keep);

        List<DataPoint> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (keep[i]) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    private static void reduce(List<DataPoint> points, int first, int last, double toleranceInMeters, boolean[] keep) {
        // iterative, so long workouts cannot overflow the stack
        ArrayList<int[]> stack = new ArrayList<>();
        stack.add(new int[]{first, last});
        while (!stack.isEmpty()) {
            // Ranges are taken last-in first-out. The order does not change the result, since each
            // range only sets the keep flags of its own inner points.
            int[] range = stack.remove(stack.size() - 1);
            double maxDistance = 0;
            int indexFarthest = -1;
            for (int i = range[0] + 1; i < range[1]; i++) {
                double distance = perpendicularDistance(points.get(range[0]), points.get(range[1]), points.get(i));
                // Strict > picks the first of several equally distant points. If every inner point
                // lies on the chord, indexFarthest stays -1.
                if (distance > maxDistance) {
                    maxDistance = distance;
                    indexFarthest = i;
                }
            }
            // A range splits only when its farthest inner point exceeds the tolerance, and both
            // halves are then pushed. With the default 5 m, a farthest point 7 m off is kept; at 4
            // m, every inner point of that range is dropped.
            if (indexFarthest != -1 && maxDistance > toleranceInMeters) {
                keep[indexFarthest] = true;
                stack.add(new int[]{range[0], indexFarthest});
                stack.add(new int[]{indexFarthest, range[1]});
            }
        }
    }

    /**
     * @return distance in meters from point to the segment start-end (local flat projection around start)
     */
    public static double perpendicularDistance(DataPoint start, DataPoint end, DataPoint point) {
        // toRadians(R) equals R·π/180, the meters per degree of latitude, about 111,195 m.
        // Longitude degrees shrink by cos(latitude), about 0.616 at 52°.
        double metersPerDegreeLat = Math.toRadians(CoordinateUtil.EARTH_RADIUS_IN_METERS);
        double metersPerDegreeLng = metersPerDegreeLat * Math.cos(Math.toRadians(start.latitude));

        double ex = (end.longitude - start.longitude) * metersPerDegreeLng;
        double ey = (end.latitude - start.latitude) * metersPerDegreeLat;
        double px = (point.longitude - start.longitude) * metersPerDegreeLng;
        double py = (point.latitude - start.latitude) * metersPerDegreeLat;

        double lengthSquared = ex * ex + ey * ey;
        // When start and end coincide, the distance falls back to the straight distance from
        // start.
        if (lengthSquared == 0) {
            return Math.sqrt(px * px + py * py);
        }

        // t is the point's projection onto the segment, clamped to 0..1 so that points beyond
        // either end are measured to the nearer end. For a segment 100 m east and a point 150 m
        // east and 10 m north, t is 1 and the distance is √(50²+10²) ≈ 51 m.
        double t = Math.max(0, Math.min(1, (px * ex + py * ey) / lengthSquared));
        double dx = px - t * ex;
        double dy = py - t * ey;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
