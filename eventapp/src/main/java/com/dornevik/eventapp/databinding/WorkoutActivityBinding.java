/*
 * Base binding type for the workout_activity layout. It holds the four control buttons and the
 * WorkoutViewModel variable, while setWorkoutViewModel is left to a subclass that registers
 * observers and updates views. Each static inflate and bind overload ends in inflateInternal or
 * bind with R.layout.workout_activity. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.dornevik.eventapp.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.workout.WorkoutViewModel;

public abstract class WorkoutActivityBinding extends ViewDataBinding {

    @NonNull
    public final Button workoutActivityPause;

    @NonNull
    public final Button workoutActivityResume;

    @NonNull
    public final Button workoutActivityStart;

    @NonNull
    public final Button workoutActivityStop;

    /**
     * Written by the subclass's setter; getWorkoutViewModel returns it as is.
     */
    @Bindable
    protected WorkoutViewModel mWorkoutViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to track; the buttons
     * arrive already located in the layout.
     */
    protected WorkoutActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button workoutActivityPause, Button workoutActivityResume, Button workoutActivityStart, Button workoutActivityStop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.workoutActivityPause = workoutActivityPause;
        this.workoutActivityResume = workoutActivityResume;
        this.workoutActivityStart = workoutActivityStart;
        this.workoutActivityStop = workoutActivityStop;
    }

    @androidx.annotation.NonNull
    public static WorkoutActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot keeps the LayoutInflater meaning: when true, the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static WorkoutActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<WorkoutActivityBinding>inflateInternal(inflater, R.layout.workout_activity, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static WorkoutActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static WorkoutActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        // With a null parent and false, the view comes back unattached and ignores any parent
        // layout params.
        return androidx.databinding.ViewDataBinding.<WorkoutActivityBinding>inflateInternal(inflater, R.layout.workout_activity, null, false, component);
    }

    public static WorkoutActivityBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WorkoutActivityBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable java.lang.Object component) {
        // Wraps an already inflated workout_activity view instead of inflating a new one.
        return (WorkoutActivityBinding)bind(component, view, R.layout.workout_activity);
    }

    /**
     * WorkoutActivityBindingImpl's version also registers the model in slot 0 and schedules a
     * rebind.
     */
    public abstract void setWorkoutViewModel(@Nullable WorkoutViewModel workoutViewModel);

    @Nullable
    public WorkoutViewModel getWorkoutViewModel() {
        return mWorkoutViewModel;
    }

}
