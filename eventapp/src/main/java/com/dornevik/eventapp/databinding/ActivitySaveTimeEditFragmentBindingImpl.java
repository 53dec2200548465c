/*
 * Concrete binding for activity_save_time_edit_fragment. It locates the layout's views once, by id
 * or root position, and hands them to the base class. It tracks pending work in a dirty-flag word
 * that is only read or written under the instance lock. The model variable is accepted through
 * setVariable or the setter, and an observed change sets a bit.
 */
package com.dornevik.eventapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.workout.save.ActivitySaveViewModel;

public class ActivitySaveTimeEditFragmentBindingImpl extends ActivitySaveTimeEditFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
        // panel, so these ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lblEditDistanceQuestion, 1);
        sViewsWithIds.put(R.id.txtEditDistance, 2);
        sViewsWithIds.put(R.id.lblEenheid, 3);
        sViewsWithIds.put(R.id.lblEditTime, 4);
        sViewsWithIds.put(R.id.btnDuur, 5);
        sViewsWithIds.put(R.id.viewEditTimeSpacer, 6);
        sViewsWithIds.put(R.id.btnEditTimeDone, 7);
    }

    public ActivitySaveTimeEditFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root plus the seven ids above; no included layouts are used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySaveTimeEditFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, the single slot that onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.dornevik.eventapp.ui.NumberPicker) bindings[2]
            , (android.view.View) bindings[6]
            );
        // Clears the layout tag on the root panel before setRootTag marks that root as belonging
        // to this binding.
        this.pnlEditTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind. It replaces the initial all-ones value, so
                // hasPendingBindings stays true until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // 11 is this model's variable id. Any other id returns false, so callers can tell the
        // variable does not belong to this layout.
        if (11 == variableId) {
            setActivitySaveViewModel((ActivitySaveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivitySaveViewModel(@Nullable ActivitySaveViewModel ActivitySaveViewModel) {
        // Only stores the reference; it registers no observer and requests no rebind.
        this.mActivitySaveViewModel = ActivitySaveViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model; every other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActivitySaveViewModel((ActivitySaveViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivitySaveViewModel(ActivitySaveViewModel ActivitySaveViewModel, int fieldId) {
        // Only field id 0 marks the model dirty; notifications for other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout, only the pending flags are cleared
        synchronized(this) {
            // Clearing makes hasPendingBindings return false until another bit is set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
