/*
 * Binds an EliteOverviewViewModel to the elite overview screen by mapping the layout's views into
 * slots, watching the model and its showProgress flag, and pushing values into the list, two
 * images and two frame layouts. Setters and change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits, reads only the model
 * properties whose bits are set, and calls the matching binding adapters. Bit 8 stands for a full
 * refresh, and invalidateAll sets it from the constructor, so the first pass touches every view.
 * Reads and writes of the flag word are synchronized on the instance.
 */
package com.dornevik.eventapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;

public class EliteOverviewActivityBindingImpl extends EliteOverviewActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with IDs and no expressions go into slots 6 to 8; views that carry binding tags
        // take slots 0 to 5 through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(com.dornevik.eventapp.R.id.eliteOverviewActivityCollapsingToolbar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;

    public EliteOverviewActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the six tagged views plus the three ID-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EliteOverviewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes here must match the order of the superclass constructor parameters; local
        // field slot 0 is for showProgress and slot 1 is for the view model.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        // Clearing the binding tags that mapBindings used keeps those tags from being read again
        // as binding markers.
        this.list.setTag(null);
        this.mainContent.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and requests a rebind, so every view gets its first values
        // even with no view model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, so bits pending from before are folded into the single
                // full-refresh bit 8.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bit 8 alone, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 38, the same id that the setter passes to notifyPropertyChanged, is
        // accepted; any other id returns false and leaves the binding unchanged.
        if (38 == variableId) {
            setEliteOverviewViewModel((com.dornevik.eventapp.livetracking.elite.viewmodel.EliteOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEliteOverviewViewModel(@Nullable com.dornevik.eventapp.livetracking.elite.viewmodel.EliteOverviewViewModel EliteOverviewViewModel) {
        // Registers the model in local field slot 1, so its property change events arrive in
        // onFieldChange; passing null drops the listener from any earlier model.
        updateRegistration(1, EliteOverviewViewModel);
        this.mEliteOverviewViewModel = EliteOverviewViewModel;
        synchronized(this) {
            // Bit 1 is included in every read mask in executeBindings, so swapping models
            // refreshes all seven bound properties at once.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the showProgress ObservableBoolean that executeBindings registers.
                return onChangeEliteOverviewViewModelShowProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEliteOverviewViewModel((com.dornevik.eventapp.livetracking.elite.viewmodel.EliteOverviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEliteOverviewViewModelShowProgress(androidx.databinding.ObservableBoolean EliteOverviewViewModelShowProgress, int fieldId) {
        // Field id 0 signals that the observable's value changed, so only the showProgress bit is
        // set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEliteOverviewViewModel(com.dornevik.eventapp.livetracking.elite.viewmodel.EliteOverviewViewModel EliteOverviewViewModel, int fieldId) {
        // Field id 0 on the model is treated like a new model and sets bit 1, which refreshes
        // every property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    // Each single property id maps to its own bit: 110 to toolbarBackground, 43 to
                    // eventLogo, 18 to clickHandler and 51 to itemBinder.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    // Id 37 sets bits 6 and 7 together (0x40 plus 0x80), so both masks 0x142 and
                    // 0x182 match and the pass calls setItems on the list and also refreshes the
                    // empty-state frame's visibility.
                    mDirtyFlags |= 0xc0L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 94) {
            synchronized(this) {
                    // Id 94 reuses bit 0, so the showProgress object is read again and registered
                    // afresh.
                    mDirtyFlags |= 0x1L;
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets new bits and triggers another pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean eliteOverviewViewModelShowProgress = null;
        boolean eliteOverviewViewModelShowProgressGet = false;
        java.lang.String eliteOverviewViewModelToolbarBackground = null;
        com.dornevik.eventapp.util.databinding.recyclerview.ItemBinder<com.dornevik.eventapp.livetracking.elite.viewmodel.EliteItemViewModel> eliteOverviewViewModelItemBinder = null;
        com.dornevik.eventapp.livetracking.elite.viewmodel.EliteOverviewViewModel eliteOverviewViewModel = mEliteOverviewViewModel;
        java.util.List<com.dornevik.eventapp.livetracking.elite.viewmodel.EliteItemViewModel> eliteOverviewViewModelEliteItemViewModels = null;
        java.lang.String eliteOverviewViewModelEventLogo = null;
        boolean eliteOverviewViewModelAthletesEmpty = false;
        com.dornevik.eventapp.util.databinding.recyclerview.ClickHandler<com.dornevik.eventapp.livetracking.elite.viewmodel.EliteItemViewModel> eliteOverviewViewModelClickHandler = null;

        // 0x1ff covers bits 0 to 8; when nothing is set, no model property is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x103 is bits 0, 1 and 8: a new showProgress value, a new model, or a full refresh.
            if ((dirtyFlags & 0x103L) != 0) {

                    if (eliteOverviewViewModel != null) {
                        // read eliteOverviewViewModel.showProgress
                        eliteOverviewViewModelShowProgress = eliteOverviewViewModel.getShowProgress();
                    }
                    // Registers whichever ObservableBoolean is current, dropping the listener on
                    // an earlier one; with no model it registers null and the progress frame is
                    // given false.
                    updateRegistration(0, eliteOverviewViewModelShowProgress);

                    if (eliteOverviewViewModelShowProgress != null) {
                        // read eliteOverviewViewModel.showProgress.get()
                        eliteOverviewViewModelShowProgressGet = eliteOverviewViewModelShowProgress.get();
                    }
            }
            // Each later mask pairs one property bit with bits 1 and 8; for example 0x106 adds bit
            // 2, toolbarBackground.
            if ((dirtyFlags & 0x106L) != 0) {

                    if (eliteOverviewViewModel != null) {
                        // read eliteOverviewViewModel.toolbarBackground
                        eliteOverviewViewModelToolbarBackground = eliteOverviewViewModel.getToolbarBackground();
                    }
            }
            if ((dirtyFlags & 0x122L) != 0) {

                    if (eliteOverviewViewModel != null) {
                        // read eliteOverviewViewModel.itemBinder
                        eliteOverviewViewModelItemBinder = eliteOverviewViewModel.getItemBinder();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (eliteOverviewViewModel != null) {
                        // read eliteOverviewViewModel.athletesEmpty
                        eliteOverviewViewModelAthletesEmpty = eliteOverviewViewModel.getAthletesEmpty();
                }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (eliteOverviewViewModel != null) {
                        // read eliteOverviewViewModel.eliteItemViewModels
                        eliteOverviewViewModelEliteItemViewModels = eliteOverviewViewModel.getEliteItemViewModels();
                }
            }
            if ((dirtyFlags & 0x10aL) != 0) {

                    if (eliteOverviewViewModel != null) {
                        // read eliteOverviewViewModel.eventLogo
                        eliteOverviewViewModelEventLogo = eliteOverviewViewModel.getEventLogo();
                }
            }
            if ((dirtyFlags & 0x112L) != 0) {

                    if (eliteOverviewViewModel != null) {
                        // read eliteOverviewViewModel.clickHandler
                        eliteOverviewViewModelClickHandler = eliteOverviewViewModel.getClickHandler();
                }
            }
        }
        // The adapters run with whatever was read; with a null model they receive null references
        // or false.
        if ((dirtyFlags & 0x112L) != 0) {
            com.dornevik.eventapp.util.databinding.recyclerview.RecyclerViewBindings.setHandler(this.list, eliteOverviewViewModelClickHandler);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            com.dornevik.eventapp.util.databinding.recyclerview.RecyclerViewBindings.setItemViewBinder(this.list, eliteOverviewViewModelItemBinder);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            com.dornevik.eventapp.util.databinding.recyclerview.RecyclerViewBindings.setItems(this.list, eliteOverviewViewModelEliteItemViewModels);
        }
        if ((dirtyFlags & 0x106L) != 0) {
            // The toolbar background string goes to the first image view and the event logo string
            // to the second, each through centerCrop.
            com.dornevik.eventapp.util.databinding.BindingAdapters.centerCrop(this.mboundView1, eliteOverviewViewModelToolbarBackground);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            com.dornevik.eventapp.util.databinding.BindingAdapters.centerCrop(this.mboundView2, eliteOverviewViewModelEventLogo);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The first frame's visibility follows athletesEmpty and the second frame's follows
            // showProgress.
            com.dornevik.eventapp.util.databinding.BindingAdapters.setIsVisible(this.mboundView4, eliteOverviewViewModelAthletesEmpty);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            com.dornevik.eventapp.util.databinding.BindingAdapters.setIsVisible(this.mboundView5, eliteOverviewViewModelShowProgressGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eliteOverviewViewModel.showProgress
        flag 1 (0x2L): eliteOverviewViewModel
        flag 2 (0x4L): eliteOverviewViewModel.toolbarBackground
        flag 3 (0x8L): eliteOverviewViewModel.eventLogo
        flag 4 (0x10L): eliteOverviewViewModel.clickHandler
        flag 5 (0x20L): eliteOverviewViewModel.itemBinder
        flag 6 (0x40L): eliteOverviewViewModel.eliteItemViewModels
        flag 7 (0x80L): eliteOverviewViewModel.athletesEmpty
        flag 8 (0x100L): null
    flag mapping end*/
}
