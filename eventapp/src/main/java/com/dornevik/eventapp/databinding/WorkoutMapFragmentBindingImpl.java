/*
 * Keeps the text views of the workout map screen in step with a WorkoutViewModel's observable
 * distance, running time, speed and their units. Setting the view model, or a change in any
 * observable that has a listener, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock, re-reads only the values whose
 * bits are set, and moves listeners to whatever observables the model now returns. It then writes
 * only the views whose bits matched. Listener slots 0 to 4 are the five observables and slot 5 is
 * the model itself, matching bits 0x1 to 0x20, while 0x40 asks for a full refresh.
 */
package com.dornevik.eventapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dornevik.eventapp.R;

public class WorkoutMapFragmentBindingImpl extends WorkoutMapFragmentBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; only the map view, slot 6, is found by id,
     * since it has no binding expression of its own.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_map_view, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Receives the distance string, while mboundView3 below receives the distance unit, as
     * executeBindings writes them.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * mapBindings fills an array of 7 slots, indices 0 to 6, from root; the count must be larger
     * than the highest slot used, which is 6.
     */
    public WorkoutMapFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 6 reserves listener slots 0 to 5, which updateRegistration and
     * onFieldChange use by number.
     */
    private WorkoutMapFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.dornevik.eventapp.ui.maps.ActivityMapView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Tags on the bound views were only needed so mapBindings could place them in the array;
        // they are cleared so the views carry no leftover tag.
        this.lblSnelheid.setTag(null);
        this.lblSnelheidUnit.setTag(null);
        this.lblTijd.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules a first full pass; with no model set yet, every text view gets null and the
        // time label gets 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // The slot 5 listener moves to the new model, or is dropped when it is null, before the
        // field is stored. Bit 0x20 is in every read mask, so all five values are re-read from the
        // new model.
        updateRegistration(5, WorkoutViewModel);
        this.mWorkoutViewModel = WorkoutViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells callbacks registered on this binding that variable 117 changed, then schedules the
        // rebind.
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWorkoutViewModelDistance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeWorkoutViewModelRunningTime((androidx.databinding.ObservableLong) object, fieldId);
            case 2 :
                return onChangeWorkoutViewModelSpeed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeWorkoutViewModelDistanceUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeWorkoutViewModelSpeedUnit((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeWorkoutViewModel((com.dornevik.eventapp.workout.WorkoutViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the five observable handlers marks its own bit only for fieldId 0; any other field
     * id is ignored and returns false, so no rebind follows.
     */
    private boolean onChangeWorkoutViewModelDistance(androidx.databinding.ObservableField<java.lang.String> WorkoutViewModelDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelRunningTime(androidx.databinding.ObservableLong WorkoutViewModelRunningTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelSpeed(androidx.databinding.ObservableField<java.lang.String> WorkoutViewModelSpeed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelDistanceUnit(androidx.databinding.ObservableField<java.lang.String> WorkoutViewModelDistanceUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelSpeedUnit(androidx.databinding.ObservableField<java.lang.String> WorkoutViewModelSpeedUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change reported by the model itself marks 0x20, which, like setting a new model, re-reads
     * all five values.
     */
    private boolean onChangeWorkoutViewModel(com.dornevik.eventapp.workout.WorkoutViewModel WorkoutViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits inside the lock means a change that arrives during this
            // pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String workoutViewModelDistanceGet = null;
        java.lang.String workoutViewModelSpeedUnitGet = null;
        long workoutViewModelRunningTimeGet = 0;
        java.lang.String workoutViewModelDistanceUnitGet = null;
        java.lang.String workoutViewModelSpeedGet = null;
        androidx.databinding.ObservableField<java.lang.String> workoutViewModelDistance = null;
        androidx.databinding.ObservableLong workoutViewModelRunningTime = null;
        androidx.databinding.ObservableField<java.lang.String> workoutViewModelSpeed = null;
        androidx.databinding.ObservableField<java.lang.String> workoutViewModelDistanceUnit = null;
        androidx.databinding.ObservableField<java.lang.String> workoutViewModelSpeedUnit = null;
        com.dornevik.eventapp.workout.WorkoutViewModel workoutViewModel = mWorkoutViewModel;

        // 0x7f covers all seven bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: a distance change sets 0x1; 0x1 & 0x61 is nonzero, so distance is re-read,
            // while 0x62, 0x64, 0x68 and 0x70 all miss it, leaving the other views untouched.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.distance
                        workoutViewModelDistance = workoutViewModel.getDistance();
                    }
                    // Moves the slot 0 listener to the observable the model returns now, or drops
                    // it when the model or getter gives null, so a replaced ObservableField is
                    // still tracked.
                    updateRegistration(0, workoutViewModelDistance);


                    if (workoutViewModelDistance != null) {
                        // read workoutViewModel.distance.get()
                        workoutViewModelDistanceGet = workoutViewModelDistance.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.runningTime
                        workoutViewModelRunningTime = workoutViewModel.getRunningTime();
                    }
                    updateRegistration(1, workoutViewModelRunningTime);


                    // With a null model or null runningTime the time stays 0 and is still passed
                    // on to the label.
                    if (workoutViewModelRunningTime != null) {
                        // read workoutViewModel.runningTime.get()
                        workoutViewModelRunningTimeGet = workoutViewModelRunningTime.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.speed
                        workoutViewModelSpeed = workoutViewModel.getSpeed();
                    }
                    updateRegistration(2, workoutViewModelSpeed);


                    if (workoutViewModelSpeed != null) {
                        // read workoutViewModel.speed.get()
                        workoutViewModelSpeedGet = workoutViewModelSpeed.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.distanceUnit
                        workoutViewModelDistanceUnit = workoutViewModel.getDistanceUnit();
                    }
                    updateRegistration(3, workoutViewModelDistanceUnit);


                    if (workoutViewModelDistanceUnit != null) {
                        // read workoutViewModel.distanceUnit.get()
                        workoutViewModelDistanceUnitGet = workoutViewModelDistanceUnit.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (workoutViewModel != null) {
                        // read workoutViewModel.speedUnit
                        workoutViewModelSpeedUnit = workoutViewModel.getSpeedUnit();
                    }
                    updateRegistration(4, workoutViewModelSpeedUnit);


                    if (workoutViewModelSpeedUnit != null) {
                        // read workoutViewModel.speedUnit.get()
                        workoutViewModelSpeedUnitGet = workoutViewModelSpeedUnit.get();
                    }
            }
        }
        // Each view is written under the same mask as its read above, so a view is never
        // overwritten with an unread default.
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.lblSnelheid, workoutViewModelSpeedGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.lblSnelheidUnit, workoutViewModelSpeedUnitGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The label gets the raw long through getFormattedTime, which decides the text, rather
            // than through plain setText.
            com.dornevik.eventapp.workout.BindingAdapters.getFormattedTime(this.lblTijd, workoutViewModelRunningTimeGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, workoutViewModelDistanceGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, workoutViewModelDistanceUnitGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): workoutViewModel.distance
        flag 1 (0x2L): workoutViewModel.runningTime
        flag 2 (0x4L): workoutViewModel.speed
        flag 3 (0x8L): workoutViewModel.distanceUnit
        flag 4 (0x10L): workoutViewModel.speedUnit
        flag 5 (0x20L): workoutViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
