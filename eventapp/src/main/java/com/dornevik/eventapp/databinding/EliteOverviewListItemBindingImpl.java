/*
 * Binds one EliteItemViewModel to a list row, filling the bib and name texts and loading the
 * profile picture as a circle. The setter and change callbacks OR bits into mDirtyFlags and ask
 * for a rebind; executeBindings snapshots and clears the bits under the instance lock, reads only
 * the properties whose bits are set, and calls the text and image adapters. Bit 5 is the
 * full-refresh bit that invalidateAll sets from the constructor, so a new row is filled once
 * before any model is set.
 */
package com.dornevik.eventapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;

public class EliteOverviewListItemBindingImpl extends EliteOverviewListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The arrow has an ID but no expression, so it gets slot 4 directly and is never touched
        // in executeBindings.
        sViewsWithIds.put(R.id.eliteArrow, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EliteOverviewListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and three bound views through their tags, plus the arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EliteOverviewListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass constructor: arrow 4, bib 3, name 2, picture 1,
        // with the root in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.eliteBib.setTag(null);
        this.eliteDisplayName.setTag(null);
        this.eliteItemProfilePic.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used keeps them from being read again as binding
        // markers.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so pending bits collapse into the single full-refresh bit 5.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bit 5 alone, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 36 is accepted; other ids return false without changing the row.
        if (36 == variableId) {
            setEliteItemViewModel((com.dornevik.eventapp.livetracking.elite.viewmodel.EliteItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEliteItemViewModel(@Nullable com.dornevik.eventapp.livetracking.elite.viewmodel.EliteItemViewModel EliteItemViewModel) {
        // Registering in local slot 0 routes the model's property events to onFieldChange and
        // drops the listener on the previous model.
        updateRegistration(0, EliteItemViewModel);
        this.mEliteItemViewModel = EliteItemViewModel;
        synchronized(this) {
            // Bit 0 is included in every read mask, so binding a new item refreshes picture, name
            // and bib together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEliteItemViewModel((com.dornevik.eventapp.livetracking.elite.viewmodel.EliteItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEliteItemViewModel(com.dornevik.eventapp.livetracking.elite.viewmodel.EliteItemViewModel EliteItemViewModel, int fieldId) {
        // Field id 0 sets the same bit as a model swap, refreshing all bound properties.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    // Id 74 sets bits 1, 2 and 3 (0x2 plus 0x4 plus 0x8), so picture, name and bib
                    // are reloaded together; 70, 35 and 17 each reload one of them.
                    mDirtyFlags |= 0xeL;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Changes that arrive during the pass set fresh bits and cause another pass.
            mDirtyFlags = 0;
        }
        java.lang.String eliteItemViewModelBibTag = null;
        com.dornevik.eventapp.livetracking.elite.viewmodel.EliteItemViewModel eliteItemViewModel = mEliteItemViewModel;
        java.lang.String eliteItemViewModelDisplayName = null;
        java.lang.String eliteItemViewModelProfilePic = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (eliteItemViewModel != null) {
                        // read eliteItemViewModel.registration
                        eliteItemViewModel.getRegistration();
                }
            }
            // Each mask is one property bit plus bits 0 and 5; 0x29 adds bit 3, the bib tag.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (eliteItemViewModel != null) {
                        // read eliteItemViewModel.bibTag
                        eliteItemViewModelBibTag = eliteItemViewModel.getBibTag();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (eliteItemViewModel != null) {
                        // read eliteItemViewModel.displayName
                        eliteItemViewModelDisplayName = eliteItemViewModel.getDisplayName();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                    if (eliteItemViewModel != null) {
                        // read eliteItemViewModel.profilePic
                        eliteItemViewModelProfilePic = eliteItemViewModel.getProfilePic();
                }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // With a null model the texts are set to null and the picture adapter receives a null
            // string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eliteBib, eliteItemViewModelBibTag);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eliteDisplayName, eliteItemViewModelDisplayName);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // The profile picture string is passed to loadCircleImage whenever bit 1, bit 0 or bit
            // 5 is set.
            com.dornevik.eventapp.util.databinding.BindingAdapters.loadCircleImage(this.eliteItemProfilePic, eliteItemViewModelProfilePic);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eliteItemViewModel
        flag 1 (0x2L): eliteItemViewModel.profilePic
        flag 2 (0x4L): eliteItemViewModel.displayName
        flag 3 (0x8L): eliteItemViewModel.bibTag
        flag 4 (0x10L): eliteItemViewModel.registration
        flag 5 (0x20L): null
    flag mapping end*/
}
