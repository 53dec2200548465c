/*
 * Simplifies a track with an iterative Douglas-Peucker pass. Each interior point's distance from
 * the chord of its range, minus its own tolerance, decides whether it is kept. Ranges wait on an
 * explicit stack instead of recursing, and survivors are flagged in a boolean array. The output
 * keeps the input order.
 */
package com.dornevik.eventapp.workout.tracking.gis.correction;

import com.dornevik.eventapp.workout.tracking.DataPoint;
import com.dornevik.eventapp.workout.tracking.gis.PolylineSimplifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Douglas-Peucker simplification where the tolerance follows the GPS accuracy: a point is kept only when it lies
 * further from the simplified line than its own reported accuracy (bounded), so bad fixes are dropped more easily
 * than good ones.
 */
public class DouglasPeuckerHybrid {

    public static final double MIN_TOLERANCE_IN_METERS = 3.0;
    public static final double MAX_TOLERANCE_IN_METERS = 25.0;

    public static List<DataPoint> DouglasPeuckerReduction(List<DataPoint> points) {
        List<DataPoint> list = new ArrayList<>(points);
        // Fewer than three points leave no interior point to test, so the copy is returned
        // unchanged.
        if (list.size() < 3) {
            return list;
        }

        boolean[] keep = new boolean[list.size()];
        // Both endpoints always survive, whatever their accuracy.
        keep[0] = true;
        keep[list.size() - 1] = true;

        // Each entry is a [start, end] index pair whose endpoints are already kept.
        ArrayList<int[]> stack = new ArrayList<>();
        stack.add(new int[]{0, list.size() - 1});
        while (!stack.isEmpty()) {
            int[] range = stack.remove(stack.size() - 1);
            // Starting at 0 means only a point farther off than its tolerance can split a range. A
            // point 10 m off with accuracy 6 gives an excess of 4 and is kept. With accuracy 40
            // the tolerance is capped at 25, giving -15, so it is dropped.
            double maxExcess = 0;
            int indexFarthest = -1;
            for (int i = range[0] + 1; i < range[1]; i++) {
                DataPoint point = list.get(i);
                double excess = PolylineSimplifier.perpendicularDistance(list.get(range[0]), list.get(range[1]), point) - tolerance(point);
                if (excess > maxExcess) {
                    maxExcess = excess;
                    indexFarthest = i;
                }
            }
            // -1 means no interior point exceeded its tolerance, so the whole range is reduced to
            // its chord.
            if (indexFarthest != -1) {
                keep[indexFarthest] = true;
                // Both halves share the split point as an endpoint.
                stack.add(new int[]{range[0], indexFarthest});
                stack.add(new int[]{indexFarthest, range[1]});
            }
        }

        List<DataPoint> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (keep[i]) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    /**
     * Clamps the reported accuracy to 3..25 m: accuracy 1 gives 3, 12 gives 12 and 50 gives 25.
     */
    static double tolerance(DataPoint point) {
        return Math.max(MIN_TOLERANCE_IN_METERS, Math.min(MAX_TOLERANCE_IN_METERS, point.accuracy));
    }
}
