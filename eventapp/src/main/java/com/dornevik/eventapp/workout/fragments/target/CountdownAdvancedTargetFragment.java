/*
 * Shows a countdown view for the current registration: its distance, its target time, an expected
 * end time, and two circular bars that both advance with the elapsed running time. The inner bar
 * measures that time against the expected end time from getStreefEindTijd(runData), and the outer
 * bar measures it against the fixed StreeftijdInSecondes, so the two bars can fill at different
 * rates. Every value is rebuilt from the shared RunData on each updateTarget. Because
 * prepareTraining does nothing, the view shows the layout's defaults until the first display
 * update.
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

public class CountdownAdvancedTargetFragment extends TargetBaseFragment {
    private static final String TAG = "AdvancedTargetFragment";

    private View mParentView;

    private CircularProgressBar mInnerBar;
    private CircularProgressBar mOuterBar;
    protected TextView mActualTarget;
    protected TextView mTargetTime;
    private TextView mTargetExpectedTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.workout_target_advanced_countdown_fragment, container, false);
        // A screen view is reported every time this fragment's view is created, including when the
        // view is recreated.
        AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), getString(R.string.analytics_screen_activity_target_display));
        mActualTarget = (TextView) mParentView.findViewById(R.id.workout_target_advanced_actual_target);

        mInnerBar = (CircularProgressBar) mParentView.findViewById(R.id.workout_target_advanced_inner_bar);
        mOuterBar = (CircularProgressBar) mParentView.findViewById(R.id.workout_target_advanced_outer_bar);

        mTargetTime = (TextView) mParentView.findViewById(R.id.workout_target_advanced_target_time);
        mTargetExpectedTime = (TextView) mParentView.findViewById(R.id.workout_target_advanced_expected_time);

        return mParentView;
    }

    @Override
    public void updatePossibleTrainingPlanWorkout() {
        //nothing
    }


    @Override
    public void updateTarget() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // "#.##" prints at most two decimals and drops trailing zeros, so 10.50 shows as 10.5; the
        // default-locale symbols decide the decimal separator.
        DecimalFormat df = new DecimalFormat("#.##", symbols);

        RunData runData = EventApp.getApp().getRunData();
        Inschrijving inschrijving = runData.getInschrijving();
        // Without a registration, every view keeps its previous text and progress.
        if(inschrijving == null){
            return;
        }

        mActualTarget.setText(RunDataFormatter.getFormattedDistanceInKmOrMile(inschrijving.AfstandInMeters, true, df));
        mTargetTime.setText(RunDataFormatter.secondesToDisplay(inschrijving.StreeftijdInSecondes, false));
        mTargetExpectedTime.setText(RunDataFormatter.secondesToDisplay(inschrijving.getStreefEindTijd(runData), false));

        // update current inner bar progress, based on actual time
        mInnerBar.setProgress(runData.getRunningTime());
        mInnerBar.setProgressMax(inschrijving.getStreefEindTijd(runData));

        // update current outer bar progress, based on actual time
        mOuterBar.setProgress(runData.getRunningTime());
        mOuterBar.setProgressMax(inschrijving.StreeftijdInSecondes);
    }

    @Override
    public void prepareTraining() {
    }



    @Override
    public void notifyWorkoutStopped() {

    }
}
