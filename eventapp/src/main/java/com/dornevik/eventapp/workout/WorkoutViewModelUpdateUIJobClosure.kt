/*
 * Each pass refreshes the GPS signal, asks ActivitySubscriptionManager to redraw, starts a
 * background backup when shouldCreateBackup allows, raises the completed-kilometre mark and
 * updates the data view model. While running, it also hands a synthesized point to the interval
 * calculator when real points stop arriving.
 */
package com.dornevik.eventapp.workout

import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.workout.tracking.ActivitySubscriptionManager
import com.dornevik.eventapp.workout.tracking.DataPoint
import com.dornevik.eventapp.workout.tracking.DataPointSafe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Refreshes the workout state every second until the view model is destroyed.
 */
internal class WorkoutViewModelUpdateUIJobClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (!WorkoutViewModel.mIisDestroyed) {
            val runData = EventApp.getApp().runData

            WorkoutViewModel.updateGpsSignal()

            val runningTimeInSeconds = runData.runningTime
            // Integer division drops partial minutes: 119 s gives minute 1.
            val runningTimeInMinutes: Long = runningTimeInSeconds / 60
            // Rounded down to whole kilometres: 2999.9 m gives 2, 3000 m gives 3.
            val currentCompletedKm: Int = Math.floor(runData.distance / 1000.0).toInt()

            ActivitySubscriptionManager.notifyUpdateDisplay()

            // The minute is stored before the backup starts, so the next check compares against
            // it.
            if (WorkoutViewModel.shouldCreateBackup(runningTimeInMinutes, runData.lastBackupTimeInMinutes)) {
                runData.lastBackupTimeInMinutes = runningTimeInMinutes.toInt()
                EventApp.getApp().backupManager.createBackupInBackground()
            }

            // Only ever raised, so lastCompletedKm keeps its highest value.
            if (currentCompletedKm > runData.lastCompletedKm) {
                runData.lastCompletedKm = currentCompletedKm
            }

            WorkoutViewModel.updateDataViewModel()

            if (runData.isRunning) {
                // Only add fake point if it is necessary to fill the hole lol.
                var latestLocation: DataPoint? = null
                latestLocation = DataPointSafe.getLatestDataPoint()
                // At running time 20, a real point stamped 14 triggers a fake point (14 + 5 < 20),
                // and one stamped 15 does not.
                if (latestLocation == null || latestLocation.isFake || latestLocation.tijdInSecondes + 5 < runData.runningTime) {

                    // With no point yet, the fake starts at zero coordinates and distance;
                    // otherwise it repeats the last position, distance and speed at the current
                    // running time.
                    latestLocation = if (latestLocation == null) {
                        DataPoint(
                            0.0,
                            0.0,
                            0.0,
                            100f,
                            runData.runningTime.toFloat(),
                            0f,
                            0.0
                        )
                    } else {
                        DataPoint(
                            latestLocation.latitude,
                            latestLocation.longitude,
                            latestLocation.altitude,
                            100f,
                            runData.runningTime.toFloat(),
                            latestLocation.afstandInMeters.toFloat(),
                            latestLocation.speed
                        )
                    }
                    latestLocation.isFake = true

                    // Fake points go to the interval calculator only, not to DataPointSafe.
                    runData.intervalCalculator.updateIntervals(latestLocation)
                }
            }

            // The destroyed flag is checked only at the top of the loop, so a stop takes effect up
            // to a second later.
            delay(1000L)
        }
    }
}
