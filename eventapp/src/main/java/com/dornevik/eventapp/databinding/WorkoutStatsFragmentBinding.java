/*
 * Declares the public side of the workout stats screen binding: fourteen final view references for
 * R.layout.workout_stats_fragment, the bindable WorkoutViewModel field, and static inflate and
 * bind factories. A concrete subclass supplies the views to the constructor and implements
 * setWorkoutViewModel. Every factory goes through inflateInternal or bind with the same layout id,
 * and the ones without a component argument pass DataBindingUtil's default component.
 */
package com.dornevik.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.workout.WorkoutViewModel;

public abstract class WorkoutStatsFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button btnReturnToLiveTracking;

    @NonNull
    public final FrameLayout finishedRacePanel;

    @NonNull
    public final TextView labelDistanceUnit;

    @NonNull
    public final TextView labelDuration;

    @NonNull
    public final TextView labelSpeedUnit;

    @NonNull
    public final FrameLayout targetContainer;

    @NonNull
    public final TextView textDistance;

    @NonNull
    public final TextView textSpeed;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final TextView workoutStatsFragmentAutoPaused;

    @NonNull
    public final BarChart workoutStatsFragmentBarchart;

    @NonNull
    public final LinearLayout workoutStatsFragmentDistanceContainer;

    @NonNull
    public final LinearLayout workoutStatsFragmentSpeedContainer;

    @NonNull
    public final FrameLayout workoutStatsFragmentTimeContainer;

    /**
     * Written by the subclass's setWorkoutViewModel and read back by getWorkoutViewModel; it is
     * null until a model is set.
     */
    @Bindable
    protected WorkoutViewModel mWorkoutViewModel;

    /**
     * _localFieldCount tells the base class how many listener slots to reserve for observables.
     * The views are stored as given, so the subclass must pass them in this parameter order.
     */
    protected WorkoutStatsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnReturnToLiveTracking, FrameLayout finishedRacePanel, TextView labelDistanceUnit,
        TextView labelDuration, TextView labelSpeedUnit, FrameLayout targetContainer,
        TextView textDistance, TextView textSpeed, TextView textTime, TextView workoutStatsFragmentAutoPaused,
        BarChart workoutStatsFragmentBarchart, LinearLayout workoutStatsFragmentDistanceContainer,
        LinearLayout workoutStatsFragmentSpeedContainer,
        FrameLayout workoutStatsFragmentTimeContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReturnToLiveTracking = btnReturnToLiveTracking;
        this.finishedRacePanel = finishedRacePanel;
        this.labelDistanceUnit = labelDistanceUnit;
        this.labelDuration = labelDuration;
        this.labelSpeedUnit = labelSpeedUnit;
        this.targetContainer = targetContainer;
        this.textDistance = textDistance;
        this.textSpeed = textSpeed;
        this.textTime = textTime;
        this.workoutStatsFragmentAutoPaused = workoutStatsFragmentAutoPaused;
        this.workoutStatsFragmentBarchart = workoutStatsFragmentBarchart;
        this.workoutStatsFragmentDistanceContainer = workoutStatsFragmentDistanceContainer;
        this.workoutStatsFragmentSpeedContainer = workoutStatsFragmentSpeedContainer;
        this.workoutStatsFragmentTimeContainer = workoutStatsFragmentTimeContainer;
    }

    /**
     * An implementation must store the model and schedule a rebind so the views reflect it; null
     * is allowed.
     */
    public abstract void setWorkoutViewModel(@Nullable WorkoutViewModel workoutViewModel);

    @Nullable
    public WorkoutViewModel getWorkoutViewModel() {
        return mWorkoutViewModel;
    }

    @NonNull
    public static WorkoutStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WorkoutStatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WorkoutStatsFragmentBinding>inflateInternal(inflater, R.layout.workout_stats_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static WorkoutStatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WorkoutStatsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<WorkoutStatsFragmentBinding>inflateInternal(inflater, R.layout.workout_stats_fragment, null, false, component);
    }

    /**
     * Binds a view that is already inflated instead of inflating a new one; the cast in the
     * overload below assumes it came from workout_stats_fragment.
     */
    public static WorkoutStatsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WorkoutStatsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (WorkoutStatsFragmentBinding)bind(component, view, R.layout.workout_stats_fragment);
    }
}
