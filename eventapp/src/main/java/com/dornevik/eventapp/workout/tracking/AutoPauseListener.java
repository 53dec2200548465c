/*
 * Decides from location fixes when to pause a run automatically and when to resume it, acting on
 * the shared run data. The constructor picks the thresholds: the defaults, lower speed and longer
 * limits when the activity setting is 1, and emulator test values that override both.
 * handleLocationChanged is called for each fix with a speed. It counts consecutive slow, accurate
 * fixes and pauses once enough have arrived and more than the time threshold has passed since the
 * first of them. A fast accurate fix resumes an auto-paused run, and so does an inaccurate fix
 * that carries a speed.
 */
package com.dornevik.eventapp.workout.tracking;

import android.location.Location;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.settings.BaseAppSettings;

import timber.log.Timber;

public class AutoPauseListener {

    /**
     * Allow max 25 meters accuracy to accept measurement
     */
    private final int accuracyThreshold = 25;

    /**
     * Number of measurements at or below the speed threshold needed before autopause can trigger
     */
    private int pauseMeasurementsThreshold = 3;

    /**
     * A speed at or below this counts as slow. It is compared with the speed argument in that
     * argument's own unit.
     */
    private int pauseSpeedThreshold = 5;

    /**
     * Seconds, measured by fix timestamps, that must pass after the first slow fix before a pause.
     */
    private int pauseTimeInSecondsThreshold = 3;

    /**
     * Number of consecutive measurements at or below the speed threshold
     */
    private int pauseMeasurements;

    /**
     * Timestamp in milliseconds, as returned by Location.getTime, of the first fix in the current
     * slow streak.
     */
    private long pauseStartTime;

    public AutoPauseListener() {

        final BaseApplication app = EventApp.getApp();

        if (BaseAppSettings.get().getActiviteit() == 1) {
            pauseSpeedThreshold = 3;
            pauseTimeInSecondsThreshold = 4;
            pauseMeasurementsThreshold = 4;
        }


        // Test values when running in emulator
        if (app.isEmulator()) {
            pauseSpeedThreshold = 15;
            pauseTimeInSecondsThreshold = 3;
            pauseMeasurementsThreshold = 3;
        }
    }

    public void handleLocationChanged(Location location, double speed) {
        final BaseApplication app = EventApp.getApp();

        if (!BaseAppSettings.get().enableAutoPause() || app.getRunData().isStopped)
            return;

        // Only a running or auto-paused run goes any further.
        if (!app.getRunData().isRunning() && !app.getRunData().isAutoPause)
            return;

        // An accuracy under 25 metres is required, and on an emulator every fix counts as
        // accurate.
        final boolean accuracy = (location.hasAccuracy() && location.getAccuracy() < accuracyThreshold) || app.isEmulator();
        final boolean isAutopaused = app.getRunData().isAutoPause;
        final boolean speedOk = speed <= pauseSpeedThreshold;

        if (isAutopaused  &&  !accuracy  &&  location.hasSpeed())
            app.getRunData().start();

        if (!accuracy)
            return;

        if (!speedOk) {
            if (isAutopaused)
                app.getRunData().start();
            Timber.d("Speed above threshold of " + pauseSpeedThreshold + ".");
            pauseMeasurements = 0;
        }
        else {
            if (!isAutopaused && speedOk) {
                if (pauseMeasurements == 0) {
                    Timber.d("Resetting pause time.");
                    pauseStartTime = location.getTime();
                }

                // With a threshold of 3, slow fixes 1 to 3 are only counted. From the fourth on,
                // each slow fix pauses the run if its time is more than 3000 ms after the first
                // fix.
                if (pauseMeasurements < pauseMeasurementsThreshold) {
                    pauseMeasurements++;

                    Timber.d("Measurement " + pauseMeasurements + " of " + pauseMeasurementsThreshold + " at " + (int)speed);
                }
                else if (location.getTime() - pauseStartTime > pauseTimeInSecondsThreshold * 1000) {
                    app.getRunData().pauze(true);
                    pauseMeasurements = 0;
                    Timber.d("Autopause triggered.");
                }
            }
        }
   }
}
