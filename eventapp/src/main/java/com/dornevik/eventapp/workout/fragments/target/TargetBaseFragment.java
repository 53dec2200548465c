/*
 * Base for the workout target panels. Each fragment registers with ActivitySubscriptionManager for
 * workout callbacks from onCreate until onDestroy and runs prepareTraining on every resume. Each
 * updateDisplay callback becomes updateTarget followed by updatePossibleTrainingPlanWorkout.
 * Listener callbacks that the panels do not use get empty defaults here, which subclasses may
 * override.
 */
package com.dornevik.eventapp.workout.fragments.target;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.workout.tracking.ActivitySubscriptionManager;
import com.dornevik.eventapp.workout.tracking.IntervalBucket;
import com.dornevik.eventapp.workout.tracking.WorkoutActivityListener;

public abstract class TargetBaseFragment extends Fragment implements WorkoutActivityListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with the unsubscribe in onDestroy, so the manager drops this listener
        // when the fragment is destroyed.
        ActivitySubscriptionManager.INSTANCE.subscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after every resume, so subclasses must tolerate repeated calls during the same
        // workout.
        prepareTraining();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivitySubscriptionManager.INSTANCE.unsubscribe(this);
    }

    @Override
    public abstract void prepareTraining(); // implement

    public abstract void updateTarget(); // implement

    /**
     * Updates the training plan progress; called from
     * {@link WorkoutActivityListener#updateDisplay()} after {@link #updateTarget()}.
     */
    public abstract void updatePossibleTrainingPlanWorkout();


    @Override
    public void updateDisplay() {
        updateTarget();
        updatePossibleTrainingPlanWorkout();
    }

    @Override public void onStatusMessageChanged() {}
    @Override public void onSignalReceived(Location location) {}
    @Override public void createMapPin(IntervalBucket bucket) {}
    @Override public void locationChanged(Location last) {}
    @Override public void clearAndRemoveAllSessionData() {}
    @Override public void updateGpsSignal(BaseApplication app) {}
    @Override public void pushTestData(Activity act, String logString) {}

}
