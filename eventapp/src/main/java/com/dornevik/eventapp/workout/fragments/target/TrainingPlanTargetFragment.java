/*
 * Shows which exercise of a registration's training plan is active, with a counter, a circular
 * progress bar and a countdown of the exercise's remaining seconds. All state lives in the shared
 * RunData: elapsed running time plus oefeningCorrectieOffsetTime selects the exercise,
 * previousOefeningNumber tracks the last exercise shown, and isTrainingVoltooid marks the plan as
 * finished. prepareTraining sets the starting state on resume, and
 * updatePossibleTrainingPlanWorkout recalculates everything on each display update.
 */
package com.dornevik.eventapp.workout.fragments.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.ui.CircularProgressBar;
import com.dornevik.eventapp.workout.tracking.DataPointSafe;
import com.dornevik.eventapp.workout.tracking.InschrijvingOefening;
import com.dornevik.eventapp.workout.tracking.IntervalBucket;
import com.dornevik.eventapp.workout.tracking.RunData;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TrainingPlanTargetFragment extends TargetBaseFragment {

    private CircularProgressBar progressOefening;
    private TextView mTimerText;
    protected ProgressBar progressTarget;
    protected TextView textOefening;
    private TextView textOefeningCounter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.workout_target_training_plan_layout, container, false);

        textOefeningCounter = (TextView) parentView.findViewById(R.id.lblOefeningCounter);
        progressOefening = (CircularProgressBar) parentView.findViewById(R.id.barOefening);
        textOefening = (TextView) parentView.findViewById(R.id.lblOefening);
        mTimerText = (TextView) parentView.findViewById(R.id.workout_target_training_plan_timer);

        return parentView;
    }

    @Override
    public void prepareTraining() {

        if (EventApp.getApp().getRunData().hasInschrijving() && EventApp.getApp().getRunData().getInschrijving().hasOefeningen()) {

            ArrayList<InschrijvingOefening> oefeningList = EventApp.getApp().getRunData().getInschrijving().Oefeningen;
            InschrijvingOefening currentOefening = oefeningList.get(0);
            textOefening.setText(currentOefening.Titel);

            // Before a workout starts, the first exercise is shown as 1 of n with empty progress;
            // a running or paused workout instead jumps to the exercise that matches the elapsed
            // time.
            if (!EventApp.getApp().getRunData().isRunning() && !EventApp.getApp().getRunData().isPaused()) {
                textOefeningCounter.setText("1 / " + oefeningList.size());
                progressOefening.setProgress(0);
            }else {
                updatePossibleTrainingPlanWorkout();
            }
        }
        else if (EventApp.getApp().getRunData().hasInschrijving()) {
            // A registration without exercises shows its own title, but only once the workout is
            // stopped.
            if (EventApp.getApp().getRunData().isStopped()) {
                textOefening.setText(EventApp.getApp().getRunData().getInschrijving().Titel);
            }
        }
    }

    @Override
    public void notifyWorkoutStopped() {
    }

    @Override
    public void updatePossibleTrainingPlanWorkout() {

        RunData mRunData = EventApp.getApp().getRunData();
        long mRunningTime = mRunData.getRunningTime();

        Timber.d("updatePossibleTrainingPlanWorkout()");

        if (mRunData.hasInschrijving() && mRunData.getInschrijving().hasOefeningen()) {

            ArrayList<InschrijvingOefening> oefeningList = mRunData.getInschrijving().Oefeningen;
            int currentCounter;
            InschrijvingOefening currentOefening = oefeningList.get(0);
            currentCounter = 1;

            // The loop keeps the last exercise whose start is at or before the corrected time and
            // stops at the first later start, so the list is expected in start order. For example,
            // starts of 0, 60 and 180 with a time of 100 pick index 1 and counter 2. A time before
            // every start keeps the first exercise.
            for (int i = 0; i < oefeningList.size(); i++) {
                if (oefeningList.get(i).StartTijdInSecondes <= (mRunningTime + mRunData.oefeningCorrectieOffsetTime)) {
                    currentOefening = oefeningList.get(i);
                    currentCounter = i + 1;
                    continue;
                }
                break;
            }

            // The exercise is shown only while the corrected time is still inside the selected
            // exercise's span; past its end, for example after the last exercise, the else
            // branches apply.
            if ((mRunningTime + mRunData.oefeningCorrectieOffsetTime) < (currentOefening.StartTijdInSecondes + currentOefening.DuurInSecondes)) {
                if(currentCounter != mRunData.previousOefeningNumber){
                    if(mRunData.isRunning()) {
                        List<IntervalBucket> oefeningen = DataPointSafe.getOefeningen();
                        // currentCounter is 1-based, so counter minus 2 is the 0-based index of
                        // the exercise before the current one; for the first exercise it is -1 and
                        // nothing is looked up.
                        int oefeningIndex = currentCounter - 2;
                        if (oefeningIndex >= 0 && oefeningen.size() > oefeningIndex) {
                            Timber.i("Getting state for oefening at index " + oefeningIndex);
                            IntervalBucket oefening = oefeningen.get(oefeningIndex);
                        }
                    }
                    // Storing the counter makes this block run only once per exercise change.
                    mRunData.previousOefeningNumber = currentCounter;
                }

                showOefeningProgress(mRunningTime + mRunData.oefeningCorrectieOffsetTime, currentOefening);
                String duur = RunDataFormatter.secondesToDisplay(currentOefening.DuurInSecondes, false);
                textOefening.setText(duur + " " + currentOefening.oefeningForDisplay(EventApp.getApp()).toLowerCase());
                textOefeningCounter.setText(currentCounter + " / " + oefeningList.size());

                // Remaining seconds are the duration minus the time already spent in the exercise:
                // a start of 60, a duration of 120 and a time of 100 leave 80.
                long timerCounterDown = currentOefening.DuurInSecondes - (mRunningTime + mRunData.oefeningCorrectieOffsetTime - currentOefening.StartTijdInSecondes);
                String timerCounterDuration = RunDataFormatter.secondesToDisplay(timerCounterDown, false);
                mTimerText.setText(timerCounterDuration);

            } else if (mRunData.isRunning() && !mRunData.isTrainingVoltooid) {

                showOefeningProgress(mRunningTime + mRunData.oefeningCorrectieOffsetTime, currentOefening);

                // Setting the flag keeps this branch from repeating on later updates, and the
                // counter then shows n of n.
                mRunData.isTrainingVoltooid = true;
                textOefeningCounter.setText(oefeningList.size() + " / " + oefeningList.size());

            } else if (mRunData.isTrainingVoltooid) {
                //Training voltooid
                Timber.wtf("Training voltooid");
            }
        }
    }

    public void showOefeningProgress(long currentTime, InschrijvingOefening oefening) {
        Timber.d("current time = " + currentTime);

        // progressOefening is assigned only in onCreateView, so calls made before the view exists
        // are ignored.
        if (progressOefening != null) {
            progressOefening.setProgressMax(oefening.DuurInSecondes);
            // Progress is the number of seconds since the exercise started, measured against its
            // duration.
            progressOefening.setProgress((int) (currentTime - oefening.StartTijdInSecondes));
        }
    }

    @Override
    public void updateTarget() {
        // Nothing to do here
    }
}
