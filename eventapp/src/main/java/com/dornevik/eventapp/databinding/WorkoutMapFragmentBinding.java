/*
 * Base binding type for workout_map_fragment. It exposes activityMapView, lblSnelheid,
 * lblSnelheidUnit, lblTijd and a WorkoutViewModel variable whose setter a subclass implements.
 * Each static inflate or bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.workout_map_fragment. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.dornevik.eventapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.ui.maps.ActivityMapView;
import com.dornevik.eventapp.workout.WorkoutViewModel;

public abstract class WorkoutMapFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ActivityMapView activityMapView;
    @NonNull
    public final TextView lblSnelheid;
    @NonNull
    public final TextView lblSnelheidUnit;
    @NonNull
    public final TextView lblTijd;
    /**
     * Returned as is by getWorkoutViewModel; null until a view model is assigned.
     */
    @Bindable
    protected WorkoutViewModel mWorkoutViewModel;

    /**
     * The views arrive already located in the layout, and _localFieldCount sets how many
     * observables a subclass can register.
     */
    protected WorkoutMapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ActivityMapView activityMapView, TextView lblSnelheid, TextView lblSnelheidUnit, TextView lblTijd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityMapView = activityMapView;
        this.lblSnelheid = lblSnelheid;
        this.lblSnelheidUnit = lblSnelheidUnit;
        this.lblTijd = lblTijd;
    }

    @androidx.annotation.NonNull
    public static WorkoutMapFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot keeps the LayoutInflater meaning: when true, the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static WorkoutMapFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<WorkoutMapFragmentBinding>inflateInternal(inflater, R.layout.workout_map_fragment, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static WorkoutMapFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static WorkoutMapFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        // Passes a null parent and false, so the view is returned unattached and parent layout
        // params are not applied.
        return androidx.databinding.ViewDataBinding.<WorkoutMapFragmentBinding>inflateInternal(inflater, R.layout.workout_map_fragment, null, false, component);
    }

    public static WorkoutMapFragmentBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WorkoutMapFragmentBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable java.lang.Object component) {
        // Wraps an already inflated workout_map_fragment view instead of inflating a new one.
        return (WorkoutMapFragmentBinding)bind(component, view, R.layout.workout_map_fragment);
    }

    /**
     * A subclass stores the model and wires whatever observing it needs.
     */
    public abstract void setWorkoutViewModel(@Nullable WorkoutViewModel workoutViewModel);

    @Nullable
    public WorkoutViewModel getWorkoutViewModel() {
        return mWorkoutViewModel;
    }

}
