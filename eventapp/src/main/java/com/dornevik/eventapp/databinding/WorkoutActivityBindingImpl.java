package com.dornevik.eventapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevik.eventapp.BR;
import com.dornevik.eventapp.workout.WorkoutViewModel;

public class WorkoutActivityBindingImpl extends WorkoutActivityBinding {

    public WorkoutActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private WorkoutActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.workoutViewModel == variableId) {
            setWorkoutViewModel((WorkoutViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setWorkoutViewModel(@Nullable WorkoutViewModel WorkoutViewModel) {
        updateRegistration(0, WorkoutViewModel);
        this.mWorkoutViewModel = WorkoutViewModel;
        notifyPropertyChanged(BR.workoutViewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // the workout_activity layout binds no expressions: its pages take the view model themselves
    }
}
