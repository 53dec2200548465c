/*
 * Detects when the runner passes the waypoints of the registered course. For each location update,
 * handleLocationUpdate finds the first waypoint beyond the last passed one whose route distance
 * and coordinates are both in range. It then tracks how close readings get and marks the waypoint
 * passed in RunData once a reading moves away again.
 */
package com.dornevik.eventapp.workout.tracking;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.workout.tracking.gis.PolylineUtil;

import timber.log.Timber;

public class WaypointManager {

    public static final boolean IsEnabled = true;
    public static final int CoordinaatRadiusMultiplier = 4;
    /**
     * Route distance of the waypoint being approached, used to notice when a different waypoint
     * comes into range.
     */
    private int currentWaypointAfstandVanafStartInMeters = 0;
    private float previousAfstandTotWaypoint = 1000;
    protected final BaseApplication app;

    public WaypointManager(BaseApplication application) {
        this.app = application;
    }

    public void handleLocationUpdate(DataPoint dp) {
        RunData data = app.getRunData();
        if (data.hasInschrijving() == false)
            return;

        Inschrijving inschrijving = data.getInschrijving();
        if (inschrijving.hasWaypoints() == false)
            return;

        for (InschrijvingWaypoint wp : inschrijving.Waypoints) {
            // Waypoints at or before data.previousWaypointAfstand count as passed and are skipped;
            // list order decides which matching waypoint is handled.
            if (wp.AfstandVanafStartInMeters > data.previousWaypointAfstand) {
                float currentAfstand = Math.abs(dp.afstandInMeters - wp.AfstandVanafStartInMeters);
                // The route distance must lie within the radius, so a waypoint at 1000 m with
                // radius 20 m accepts 980 to 1020 m. The straight-line distance may be up to four
                // times the radius, 80 m here, and on an emulator only the route distance counts.
                boolean isInsideRadius = dp.afstandInMeters >= (wp.AfstandVanafStartInMeters - wp.RadiusInMeters)
                        && dp.afstandInMeters <= (wp.AfstandVanafStartInMeters + wp.RadiusInMeters);

                float dist = PolylineUtil.distance(dp.latitude, dp.longitude, wp.Latitude, wp.Longitude);
                boolean isCoordinateInRadius = dist <= wp.RadiusInMeters * CoordinaatRadiusMultiplier;
                if (isInsideRadius && (app.isEmulator() || isCoordinateInRadius)) {
                    if (wp.AfstandVanafStartInMeters != currentWaypointAfstandVanafStartInMeters) {
                        Timber.i("In range van nieuw waypoint: %s", wp.AfstandVanafStartInMeters);
                        currentWaypointAfstandVanafStartInMeters = wp.AfstandVanafStartInMeters;
                        // A large start value makes the first reading at a new waypoint count as
                        // closer.
                        previousAfstandTotWaypoint = 100000;
                    }

                    boolean isBetterThanPrevious = dist <= previousAfstandTotWaypoint;
                    Timber.i("Afstand: %s, vorige meting: %s%s", currentAfstand, previousAfstandTotWaypoint, isBetterThanPrevious ? " (beter)" : " (slechter)");

                    // Readings of 30, 12 and then 18 m mark the waypoint passed on the 18 m
                    // reading, the first one farther than the reading before it.
                    if (!isBetterThanPrevious) {
                        // this will prevent new measurements from clearing the waypoint again.
                        data.previousWaypointAfstand = wp.AfstandVanafStartInMeters;
                    }

                    previousAfstandTotWaypoint = dist;
                    return;
                }
            }
        }
    }
}
