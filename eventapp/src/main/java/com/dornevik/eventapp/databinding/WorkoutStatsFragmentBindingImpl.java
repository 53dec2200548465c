/*
 * Drives the workout stats screen from a WorkoutViewModel. Distance, speed, their units and
 * running time are shown as text; isFinished shows or hides the finished panel and return button,
 * and a completed message fills mboundView2. pausedState sets the auto-paused label's visibility.
 * Listener slots 0, 1 and 3 to 6 hold observables and slot 2 holds the model, whose property
 * changes with field ids 49 and 21 set bits 0x80 and 0x100. executeBindings clears the bits under
 * the lock, re-reads only the flagged values and writes only the views whose masks matched; 0x200
 * asks for a full refresh.
 */
package com.dornevik.eventapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.util.databinding.BindingAdapters;

public class WorkoutStatsFragmentBindingImpl extends WorkoutStatsFragmentBinding  {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Six views with no binding expression are found by id and placed in slots 10 to 15 of the
     * 16-slot array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.workout_stats_fragment_time_container, 10);
        sViewsWithIds.put(R.id.label_duration, 11);
        sViewsWithIds.put(R.id.workout_stats_fragment_distance_container, 12);
        sViewsWithIds.put(R.id.workout_stats_fragment_speed_container, 13);
        sViewsWithIds.put(R.id.workout_stats_fragment_barchart, 14);
        sViewsWithIds.put(R.id.target_container, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public WorkoutStatsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 7 reserves listener slots 0 to 6. Views found by id, slots 10 to 15,
     * get no setTag call below; only views that carry expressions are cleared.
     */
    private WorkoutStatsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.github.mikephil.charting.charts.BarChart) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[10]
            );
        this.btnReturnToLiveTracking.setTag(null);
        this.finishedRacePanel.setTag(null);
        this.labelDistanceUnit.setTag(null);
        this.labelSpeedUnit.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.textDistance.setTag(null);
        this.textSpeed.setTag(null);
        this.textTime.setTag(null);
        this.workoutStatsFragmentAutoPaused.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (117 == variableId) {
            setWorkoutViewModel((com.dornevik.eventapp.workout.WorkoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWorkoutViewModel(@Nullable com.dornevik.eventapp.workout.WorkoutViewModel WorkoutViewModel) {
        // The model uses slot 2 and bit 0x4; 0x4 is in every read mask, so a new model, or null,
        // re-reads everything.
        updateRegistration(2, WorkoutViewModel);
        this.mWorkoutViewModel = WorkoutViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWorkoutViewModelDistance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeWorkoutViewModelDistanceUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeWorkoutViewModel((com.dornevik.eventapp.workout.WorkoutViewModel) object, fieldId);
            case 3 :
                return onChangeWorkoutViewModelRunningTime((androidx.databinding.ObservableLong) object, fieldId);
            case 4 :
                return onChangeWorkoutViewModelSpeed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeWorkoutViewModelSpeedUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeWorkoutViewModelPausedState((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * A distance change also marks 0x80 and 0x100. Example: bits 0x181 hit masks 0x205, 0x284 and
     * 0x304, so distance, isFinished and the completed message are re-read together, while units,
     * speed, time and pause are left alone.
     */
    private boolean onChangeWorkoutViewModelDistance(androidx.databinding.ObservableField<java.lang.String> WorkoutViewModelDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    mDirtyFlags |= 0x80L;
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelDistanceUnit(androidx.databinding.ObservableField<java.lang.String> WorkoutViewModelDistanceUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 marks 0x4 and re-reads everything. Field id 49 marks 0x80, which only the
     * isFinished mask 0x284 contains, and field id 21 marks 0x100, which only the
     * completed-message mask 0x304 contains. Any other id returns false.
     */
    private boolean onChangeWorkoutViewModel(com.dornevik.eventapp.workout.WorkoutViewModel WorkoutViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelRunningTime(androidx.databinding.ObservableLong WorkoutViewModelRunningTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelSpeed(androidx.databinding.ObservableField<java.lang.String> WorkoutViewModelSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelSpeedUnit(androidx.databinding.ObservableField<java.lang.String> WorkoutViewModelSpeedUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x40 is contained only in mask 0x244, so a pause change touches the auto-paused label alone.
     */
    private boolean onChangeWorkoutViewModelPausedState(androidx.databinding.ObservableInt WorkoutViewModelPausedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared inside the lock, so changes arriving during this pass
        // schedule their own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableLong workoutViewModelRunningTime = null;
        java.lang.String workoutViewModelSpeedUnitGet = null;
        boolean workoutViewModelIsFinished = false;
        java.lang.String workoutViewModelCompletedMessage = null;
        java.lang.String workoutViewModelSpeedGet = null;
        int workoutViewModelPausedStateGet = 0;
        java.lang.String workoutViewModelDistanceUnitGet = null;
        androidx.databinding.ObservableInt workoutViewModelPausedState = null;
        boolean workoutViewModelPausedStateGetJavaLangObjectNull = false;
        int workoutStatsFragmentAutoPausedVisibility = 0;
        java.lang.String workoutViewModelDistanceGet = null;
        androidx.databinding.ObservableField<java.lang.String> workoutViewModelDistanceUnit = null;
        long workoutViewModelRunningTimeGet = 0;
        androidx.databinding.ObservableField<java.lang.String> workoutViewModelSpeedUnit = null;
        com.dornevik.eventapp.workout.WorkoutViewModel workoutViewModel = mWorkoutViewModel;
        androidx.databinding.ObservableField<java.lang.String> workoutViewModelDistance = null;
        androidx.databinding.ObservableField<java.lang.String> workoutViewModelSpeed = null;

        // 0x3ff covers bits 0 to 9; with none set, nothing is read or written.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x205L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.distance
                        workoutViewModelDistance = workoutViewModel.getDistance();
                    }
                    updateRegistration(0, workoutViewModelDistance);


                    if (workoutViewModelDistance != null) {
                        // read workoutViewModel.distance.get()
                        workoutViewModelDistanceGet = workoutViewModelDistance.get();
                    }
            }
            if ((dirtyFlags & 0x206L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.distanceUnit
                        workoutViewModelDistanceUnit = workoutViewModel.getDistanceUnit();
                    }
                    updateRegistration(1, workoutViewModelDistanceUnit);


                    if (workoutViewModelDistanceUnit != null) {
                        // read workoutViewModel.distanceUnit.get()
                        workoutViewModelDistanceUnitGet = workoutViewModelDistanceUnit.get();
                    }
            }
                // isFinished and completedMessage are read directly from the model with no
                // listener of their own. They refresh only when bits 0x80 or 0x100 arrive from the
                // model's notifications or a distance change, or when bit 0x4 or 0x200 forces a
                // full read.
                if ((dirtyFlags & 0x284L) != 0) {

                        if (workoutViewModel != null) {
                            // read workoutViewModel.isFinished
                            workoutViewModelIsFinished = workoutViewModel.getIsFinished();
                        }
                }
                if ((dirtyFlags & 0x304L) != 0) {

                        if (workoutViewModel != null) {
                            // read workoutViewModel.completedMessage
                            workoutViewModelCompletedMessage = workoutViewModel.getCompletedMessage();
                        }
                }
            if ((dirtyFlags & 0x20cL) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.runningTime
                        workoutViewModelRunningTime = workoutViewModel.getRunningTime();
                    }
                    updateRegistration(3, workoutViewModelRunningTime);


                    if (workoutViewModelRunningTime != null) {
                        // read workoutViewModel.runningTime.get()
                        workoutViewModelRunningTimeGet = workoutViewModelRunningTime.get();
                    }
            }
            if ((dirtyFlags & 0x214L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.speed
                        workoutViewModelSpeed = workoutViewModel.getSpeed();
                    }
                    updateRegistration(4, workoutViewModelSpeed);


                    if (workoutViewModelSpeed != null) {
                        // read workoutViewModel.speed.get()
                        workoutViewModelSpeedGet = workoutViewModelSpeed.get();
                    }
            }
            if ((dirtyFlags & 0x224L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.speedUnit
                        workoutViewModelSpeedUnit = workoutViewModel.getSpeedUnit();
                    }
                    updateRegistration(5, workoutViewModelSpeedUnit);


                    if (workoutViewModelSpeedUnit != null) {
                        // read workoutViewModel.speedUnit.get()
                        workoutViewModelSpeedUnitGet = workoutViewModelSpeedUnit.get();
                    }
            }
            if ((dirtyFlags & 0x244L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.pausedState
                        workoutViewModelPausedState = workoutViewModel.getPausedState();
                    }
                    updateRegistration(6, workoutViewModelPausedState);


                    // With a null model or null pausedState the value stays 0, which is not 3, so
                    // the label becomes GONE; only a value of exactly 3 gives VISIBLE.
                    if (workoutViewModelPausedState != null) {
                        // read workoutViewModel.pausedState.get()
                        workoutViewModelPausedStateGet = workoutViewModelPausedState.get();
                    }


                    // read workoutViewModel.pausedState.get() == 3
                    workoutViewModelPausedStateGetJavaLangObjectNull = (workoutViewModelPausedStateGet) == (3);
                if((dirtyFlags & 0x244L) != 0) {
                    if(workoutViewModelPausedStateGetJavaLangObjectNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read workoutViewModel.pausedState.get() == 3 ? View.VISIBLE : View.GONE
                    workoutStatsFragmentAutoPausedVisibility = ((workoutViewModelPausedStateGetJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The button and the panel get the same boolean through the util package's setVisibility,
        // which decides how it maps to visibility; with a null model, false is passed.
        if ((dirtyFlags & 0x284L) != 0) {
            BindingAdapters.setVisibility(this.btnReturnToLiveTracking, workoutViewModelIsFinished);
            BindingAdapters.setVisibility(this.finishedRacePanel, workoutViewModelIsFinished);
        }
        if ((dirtyFlags & 0x206L) != 0) {
            TextViewBindingAdapter.setText(this.labelDistanceUnit, workoutViewModelDistanceUnitGet);
        }
        if ((dirtyFlags & 0x224L) != 0) {
            TextViewBindingAdapter.setText(this.labelSpeedUnit, workoutViewModelSpeedUnitGet);
        }
        // With a null model the message is null.
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, workoutViewModelCompletedMessage);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            TextViewBindingAdapter.setText(this.textDistance, workoutViewModelDistanceGet);
        }
        if ((dirtyFlags & 0x214L) != 0) {
            TextViewBindingAdapter.setText(this.textSpeed, workoutViewModelSpeedGet);
        }
        // The running time goes to the same getFormattedTime adapter the map screen uses, as a raw
        // long; it is 0 when the model or observable is null.
        if ((dirtyFlags & 0x20cL) != 0) {
            com.dornevik.eventapp.workout.BindingAdapters.getFormattedTime(this.textTime, workoutViewModelRunningTimeGet);
        }
        // Visibility is set directly on the view, with no binding adapter.
        if ((dirtyFlags & 0x244L) != 0) {
            this.workoutStatsFragmentAutoPaused.setVisibility(workoutStatsFragmentAutoPausedVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): workoutViewModel.distance
        flag 1 (0x2L): workoutViewModel.distanceUnit
        flag 2 (0x4L): workoutViewModel
        flag 3 (0x8L): workoutViewModel.runningTime
        flag 4 (0x10L): workoutViewModel.speed
        flag 5 (0x20L): workoutViewModel.speedUnit
        flag 6 (0x40L): workoutViewModel.pausedState
        flag 7 (0x80L): workoutViewModel.isFinished
        flag 8 (0x100L): workoutViewModel.completedMessage
        flag 9 (0x200L): null
        flag 10 (0x400L): workoutViewModel.pausedState.get() == 3 ? View.VISIBLE : View.GONE
        flag 11 (0x800L): workoutViewModel.pausedState.get() == 3 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
