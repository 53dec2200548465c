/*
 * Shows progress toward a single distance, time or calorie goal of the current registration as a
 * circular bar with target, remaining and completed texts. prepareTraining is run on resume by the
 * base class: it picks the title and caption by goal type, then calls updateTarget so the numbers
 * appear at once. updateTarget runs again on every display update, and once the current value
 * reaches the target it shows a finished state and clears the registration's goal.
 * clearAndRemoveAllSessionData hides the whole view, and the next update that is still below
 * target shows it again.
 */
package com.dornevik.eventapp.workout.fragments.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.ui.CircularProgressBar;
import com.dornevik.eventapp.workout.tracking.Inschrijving;
import com.dornevik.eventapp.workout.tracking.RunData;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import timber.log.Timber;

public class CountdownSimpleTargetFragment extends TargetBaseFragment {

    private View mParentView;
    protected TextView mTargetTitle;
    protected TextView mActualTarget;

    protected TextView mTargetRemaining;
    protected TextView mTargetRemainingCaption;
    private TextView mTargetCompleted;

    protected CircularProgressBar mCircularProgressBarTarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.workout_target_simple_countdown_fragment, container, false);
        AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), getString(R.string.analytics_screen_activity_target_display));

        mTargetTitle = (TextView) mParentView.findViewById(R.id.workout_target_simple_title);
        mActualTarget = (TextView) mParentView.findViewById(R.id.workout_target_simple_actual_target);
        mCircularProgressBarTarget = (CircularProgressBar) mParentView.findViewById(R.id.workout_target_circular_progress_bar);
        mTargetRemaining = (TextView) mParentView.findViewById(R.id.workout_target_simple_remaining);
        mTargetRemainingCaption = (TextView) mParentView.findViewById(R.id.workout_target_simple_remaining_togo);
        mTargetCompleted = (TextView) mParentView.findViewById(R.id.workout_target_simple_completed);

        return mParentView;
    }



    @Override
    public void updatePossibleTrainingPlanWorkout() {
        //nothing
    }


    @Override
    public void prepareTraining() {
        RunData runData = EventApp.getApp().getRunData();
        if (runData.hasInschrijving() && runData.getInschrijving().hasDoel()) {
            // The bar is made visible only when a goal exists; otherwise it keeps the visibility
            // set in the layout.
            mCircularProgressBarTarget.setVisibility(View.VISIBLE);

            int doel = runData.getInschrijving().getDoel();

            // Goal codes 1, 2 and 4 map to distance, time and calories; any other code leaves the
            // title and caption as they were.
            switch (doel) {
                case (1):
                    mTargetTitle.setText(getResources().getString(R.string.distance)
                            + " " + getResources().getString(R.string.activity_target_target));
                    mTargetRemainingCaption.setText(getString(R.string.activity_target_remaining_distance));
                    break;
                case (2):
                    mTargetTitle.setText(getResources().getString(R.string.time)
                            + " " + getResources().getString(R.string.activity_target_target));
                    mTargetRemainingCaption.setText(getString(R.string.activity_target_remaining_distance));
                    break;
                case (4):
                    mTargetTitle.setText(getString(R.string.calories) + " " + getString(R.string.activity_target_target));
                    mTargetRemainingCaption.setText(getString(R.string.activity_target_remaining_kcal));
                    break;
                default: break;
            }
        }

        // This is called even without a goal, in which case updateTarget does nothing because it
        // repeats the same check.
        updateTarget();
    }

    @Override
    public void updateTarget() {

        RunData runData = EventApp.getApp().getRunData();

        if (runData.hasInschrijving() && runData.getInschrijving().hasDoel()) {

            Inschrijving inschrijving = runData.getInschrijving();
            int doel = inschrijving.getDoel();

            String formattedDistanceInKmOrMile = "";
            String remainingInKmOrMiles = "";
            String remainingInKmOrMilesCompleted = "";

            // target is assigned in every case, including the default, so it is set before the
            // comparison below; current stays 0 for unknown goal types.
            int target;
            int current = 0;

            switch (doel) {
                case (1):
                    // For a distance goal, a target of 10000 and a current value of 4000 give
                    // remaining text from 6000 and completed text from 4000, each formatted in km
                    // or miles with up to two decimals.
                    current = runData.getDistance();
                    target = inschrijving.AfstandInMeters;

                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    DecimalFormat df = new DecimalFormat("#.##", symbols);

                    formattedDistanceInKmOrMile = RunDataFormatter.getFormattedDistanceInKmOrMile(target, true, df);
                    remainingInKmOrMiles = RunDataFormatter.getFormattedDistanceInKmOrMile(target - current, true, df);
                    remainingInKmOrMilesCompleted = RunDataFormatter.getFormattedDistanceInKmOrMile(current, true, df);
                    break;

                case (2):
                    // Running time is cast to int so it can share the int comparison with the
                    // target in seconds.
                    current = (int)runData.getRunningTime();
                    target = inschrijving.StreeftijdInSecondes;

                    formattedDistanceInKmOrMile = RunDataFormatter.secondesToDisplay(target, false);
                    remainingInKmOrMiles = RunDataFormatter.secondesToDisplay(target - current, false);
                    remainingInKmOrMilesCompleted = RunDataFormatter.secondesToDisplay(current, false);
                    break;

                case (4):
                    current = runData.getKcal();
                    target = inschrijving.DoelKcal;

                    // Calories are shown as plain integers without units.
                    formattedDistanceInKmOrMile = target + "";
                    remainingInKmOrMiles = (target - current) + "";
                    remainingInKmOrMilesCompleted = current + "";
                    break;

                // For an unknown goal type, current 0 against target 100 always takes the not-done
                // branch, with empty texts and an empty bar.
                default: target = 100; break;
            }

            // Reaching the target exactly counts as done. The remaining text is target minus
            // current, so it can be zero or negative: 10200 m run against a 10000 m target formats
            // -200.
            if (current >= target) {
                mActualTarget.setText("Done!");
                mTargetRemaining.setText(remainingInKmOrMiles);
                mCircularProgressBarTarget.setProgressMax(target);
                mCircularProgressBarTarget.setProgress(current);
                mTargetCompleted.setText(remainingInKmOrMilesCompleted);
                Timber.d(getString(R.string.activity_target_target_completed));
                // The goal is cleared only after the views show the finished state.
                inschrijving.clearDoel();
            } else {
                // This restores visibility in case clearAndRemoveAllSessionData hid the view
                // earlier.
                mParentView.setVisibility(View.VISIBLE);
                mActualTarget.setText(formattedDistanceInKmOrMile);
                mTargetRemaining.setText(remainingInKmOrMiles);
                mCircularProgressBarTarget.setProgressMax(target);
                mCircularProgressBarTarget.setProgress(current);
                mTargetCompleted.setText(remainingInKmOrMilesCompleted);
            }
        }
    }

    @Override
    public void clearAndRemoveAllSessionData(){
        this.mParentView.setVisibility(View.GONE);
    }

    @Override
    public void notifyWorkoutStopped() {

    }
}
