package com.dornevik.eventapp.workout.tracking.gis.correction;

import com.dornevik.eventapp.workout.tracking.DataPoint;
import com.dornevik.eventapp.workout.tracking.gis.PolylineUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes GPS spikes from a track: a point is dropped when the detour through it could only be made faster than
 * any workout goes, while going straight from the previous to the next point is plausible.
 */
public class Heuristics {

    /**
     * 40 km/h, the highest speed accepted for any activity (cycling).
     */
    public static final double MAX_SPEED_IN_METERS_PER_SECOND = 40 / 3.6;

    public static List<DataPoint> applyHeuristics(List<DataPoint> points) {
        List<DataPoint> result = new ArrayList<>();
        if (points.isEmpty()) {
            return result;
        }

        DataPoint previous = points.get(0);
        result.add(previous);
        for (int i = 1; i < points.size(); i++) {
            DataPoint point = points.get(i);

            if (i < points.size() - 1 && isSpike(previous, point, points.get(i + 1))) {
                continue;
            }

            result.add(point);
            previous = point;
        }
        return result;
    }

    static boolean isSpike(DataPoint previous, DataPoint point, DataPoint next) {
        float seconds = next.tijdInSecondes - previous.tijdInSecondes;
        if (seconds <= 0) {
            return false;
        }

        double viaPoint = distance(previous, point) + distance(point, next);
        double direct = distance(previous, next);

        return viaPoint / seconds > MAX_SPEED_IN_METERS_PER_SECOND && direct / seconds <= MAX_SPEED_IN_METERS_PER_SECOND;
    }

    private static double distance(DataPoint from, DataPoint to) {
        return PolylineUtil.distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
