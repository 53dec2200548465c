/*
 * Declares callbacks for GPS signal, location, status and display updates, map pins and the
 * workout session lifecycle; each implementation decides how these are shown or handled.
 */
package com.dornevik.eventapp.workout.tracking;

import android.app.Activity;
import android.location.Location;

import com.dornevik.eventapp.BaseApplication;

public interface WorkoutActivityListener {

    void updateGpsSignal(BaseApplication baseApplication);

    void locationChanged(Location location);

    void notifyWorkoutStopped();

    void clearAndRemoveAllSessionData();

    void prepareTraining();

    void onSignalReceived(Location location);

    void onStatusMessageChanged();

    void updateDisplay();

    void createMapPin(IntervalBucket lastBucket);

    void pushTestData(Activity activity, String bericht);
}
