/*
 * Drives the workout screen's GPS hint and four buttons from a WorkoutViewModel using dirty bits:
 * 0x1 for the model, 0x2 for its state, 0x4 for its pausedState and 0x8 for the one-time listener
 * setup. The setter and the onChange handlers set bits. executeBindings takes and clears them,
 * re-registers the two ObservableInts and sets the visibilities. Four OnClickListener objects
 * route clicks by source id through _internalCallbackOnClick to the model's actions.
 */
package com.dornevik.eventapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.BR;
import com.dornevik.eventapp.generated.callback.OnClickListener;
import com.dornevik.eventapp.workout.WorkoutViewModel;

public class WorkoutActivityBindingImpl extends WorkoutActivityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The hint text, visible only while state equals STATE_NO_GPS_SIGNAL.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    public WorkoutActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 6 entries: the root, the hint text, then the start, pause, resume and stop
        // buttons at indices 2, 3, 4 and 5, as the super call maps them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WorkoutActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 observable slots are the model, its state and its pausedState.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.workoutActivityPause.setTag(null);
        this.workoutActivityResume.setTag(null);
        this.workoutActivityStart.setTag(null);
        this.workoutActivityStop.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Source ids 1 to 4 stand for start, pause, resume and stop, matching the cases in
        // _internalCallbackOnClick.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, but the visibility update runs for any bit in 0xf, so this pass
                // refreshes the buttons and installs the listeners.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.workoutViewModel == variableId) {
            setWorkoutViewModel((WorkoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWorkoutViewModel(@Nullable WorkoutViewModel WorkoutViewModel) {
        // Slot 0 now watches the new model. Bit 0x1 makes the next pass re-read state and
        // pausedState and register them again.
        updateRegistration(0, WorkoutViewModel);
        this.mWorkoutViewModel = WorkoutViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.workoutViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 in setWorkoutViewModel, 1 and 2 in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeWorkoutViewModel((WorkoutViewModel) object, fieldId);
            case 1 :
                return onChangeWorkoutViewModelState((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeWorkoutViewModelPausedState((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWorkoutViewModel(WorkoutViewModel WorkoutViewModel, int fieldId) {
        // Only a whole-object change (BR._all) dirties the binding; a change to a single named
        // property returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelState(androidx.databinding.ObservableInt WorkoutViewModelState, int fieldId) {
        // ObservableInt.set reports BR._all, so each new state value arrives through this branch.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkoutViewModelPausedState(androidx.databinding.ObservableInt WorkoutViewModelPausedState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so changes made during the update are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WorkoutViewModel workoutViewModel = mWorkoutViewModel;
        androidx.databinding.ObservableInt workoutViewModelState = null;
        androidx.databinding.ObservableInt workoutViewModelPausedState = null;
        // With no model or a null field, both values stay 0 and are compared with the
        // WorkoutViewModel constants as though they were real states.
        int workoutViewModelStateGet = 0;
        int workoutViewModelPausedStateGet = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            if (workoutViewModel != null) {
                // read workoutViewModel.state
                workoutViewModelState = workoutViewModel.getState();
                // read workoutViewModel.pausedState
                workoutViewModelPausedState = workoutViewModel.getPausedState();
            }
            // Registering again after reading follows the model to any new ObservableInt
            // instances; a null drops the previous listener for that slot.
            updateRegistration(1, workoutViewModelState);
            updateRegistration(2, workoutViewModelPausedState);
            if (workoutViewModelState != null) {
                // read workoutViewModel.state.get()
                workoutViewModelStateGet = workoutViewModelState.get();
            }
            if (workoutViewModelPausedState != null) {
                // read workoutViewModel.pausedState.get()
                workoutViewModelPausedStateGet = workoutViewModelPausedState.get();
            }
        }
        // searching: state == STATE_NO_GPS_SIGNAL; start: not started and not paused; pause: started; resume and stop: paused
        boolean isStarted = workoutViewModelStateGet == WorkoutViewModel.STATE_STARTED;
        // Started wins over paused: with STATE_STARTED the pausedState is ignored. So exactly one
        // group shows: start alone, pause alone, or resume with stop.
        boolean isPaused = !isStarted && workoutViewModelPausedStateGet == WorkoutViewModel.PAUSED_STATE_PAUSED;
        if ((dirtyFlags & 0xfL) != 0) {
            this.mboundView1.setVisibility(workoutViewModelStateGet == WorkoutViewModel.STATE_NO_GPS_SIGNAL ? View.VISIBLE : View.GONE);
            this.workoutActivityStart.setVisibility(!isStarted && !isPaused ? View.VISIBLE : View.GONE);
            this.workoutActivityPause.setVisibility(isStarted ? View.VISIBLE : View.GONE);
            this.workoutActivityResume.setVisibility(isPaused ? View.VISIBLE : View.GONE);
            this.workoutActivityStop.setVisibility(isPaused ? View.VISIBLE : View.GONE);
        }
        // Listeners are attached only on the 0x8 pass that invalidateAll raises, because the
        // callback objects never change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.workoutActivityStart.setOnClickListener(mCallback1);
            this.workoutActivityPause.setOnClickListener(mCallback2);
            this.workoutActivityResume.setOnClickListener(mCallback3);
            this.workoutActivityStop.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the model current at click time; clicks with no model are ignored.
        WorkoutViewModel workoutViewModel = mWorkoutViewModel;
        if (workoutViewModel == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                // workoutViewModel.state == STATE_GPS_DISABLED ? askToStartWithNoGpsSignal()
                //     : workoutViewModel.state == STATE_NO_GPS_SIGNAL ? askToStartWithBadGPSSignal() : doStartTime()
                int state = workoutViewModel.getState().get();
                // Start asks for confirmation when GPS is disabled or has no signal, and starts
                // directly only in any other state.
                if (state == WorkoutViewModel.STATE_GPS_DISABLED) {
                    workoutViewModel.askToStartWithNoGpsSignal();
                } else if (state == WorkoutViewModel.STATE_NO_GPS_SIGNAL) {
                    workoutViewModel.askToStartWithBadGPSSignal();
                } else {
                    workoutViewModel.doStartTime();
                }
                break;
            }
            case 2: {
                // workoutViewModel.doPause()
                workoutViewModel.doPause();
                break;
            }
            // Resume calls doStartTime, the same call a direct start makes.
            case 3: {
                // workoutViewModel.doStartTime()
                workoutViewModel.doStartTime();
                break;
            }
            case 4: {
                // workoutViewModel.doStop()
                workoutViewModel.doStop();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): workoutViewModel
        flag 1 (0x2L): workoutViewModel.state
        flag 2 (0x4L): workoutViewModel.pausedState
        flag 3 (0x8L): null
    flag mapping end*/
}
