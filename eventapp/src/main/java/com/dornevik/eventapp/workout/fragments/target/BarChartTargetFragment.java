/*
 * Shows a speed target and a bar chart for the current registration's goal, reading everything
 * from the application's shared RunData. onCreateView inflates the layout and configures the
 * chart. prepareTraining is run on resume by the base class and fills the title and target text.
 * updateTarget is run on each display update and redraws the chart through MPAndroidChartWrapper.
 */
package com.dornevik.eventapp.workout.fragments.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.ui.chart.MPAndroidChartWrapper;
import com.dornevik.eventapp.workout.tracking.Inschrijving;
import com.dornevik.eventapp.workout.tracking.RunData;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

public class BarChartTargetFragment extends TargetBaseFragment {
    private TextView mTitle;
    private TextView mTarget;
    private BarChart mBarChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.workout_target_bar_chart_fragment, container, false);

        mTitle = (TextView) parentView.findViewById(R.id.workout_target_advanced_title);
        mTarget = (TextView) parentView.findViewById(R.id.workout_target_advanced_target_in_title);
        mBarChart = (BarChart) parentView.findViewById(R.id.workout_target_bar_chart);
        // Chart setup happens once per created view, and updateTarget later calls a separate
        // wrapper method on the same chart.
        MPAndroidChartWrapper.setupWorkoutDetailChart(mBarChart);

        return parentView;
    }

    @Override
    public void prepareTraining() {
        Inschrijving inschrijving = EventApp.getApp().getRunData().getInschrijving();
        // Without a registration, the title and target views keep the text from the layout, and
        // any goal type other than 3 leaves them unchanged too.
        if (inschrijving != null) {
            // target type 3: speed
            if (inschrijving.getDoel() == 3) {
                mTitle.setText(getString(R.string.speed) + " " + getString(R.string.activity_target_target));
                mTarget.setText(RunDataFormatter.getFormattedSpeed(inschrijving.DoelSnelheid, true, false));
            }
        }
    }

    @Override
    public void updateTarget() {
        RunData runData = EventApp.getApp().getRunData();
        // The chart is redrawn only while a registration exists and has a goal; otherwise it keeps
        // whatever it last showed.
        if (runData.hasInschrijving() && runData.getInschrijving().hasDoel()) {
            MPAndroidChartWrapper.updateTargetBarChart(EventApp.getApp(), mBarChart);
        }
    }

    @Override
    public void notifyWorkoutStopped() {

    }

    @Override
    public void updatePossibleTrainingPlanWorkout() {
        // Nothing to do here
    }
}
