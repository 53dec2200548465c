/*
 * Connects the leaderboard screen's views to a LeaderboardViewModel. The constructor collects the
 * views from the inflated root. Each change to the view model, or to one of its observable fields,
 * sets bits in a shared dirty mask and asks for a rebind. executeBindings then takes and clears
 * that mask under the object's lock, re-reads only the values whose bits are set, re-registers
 * listeners on the observables it reads, and pushes the values into the views through binding
 * adapters. The races spinner also binds backwards: its selection is written into the view model's
 * current leaderboard definition. A login button click is sent through one callback to the view
 * model.
 */
package com.dornevik.eventapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.dornevik.eventapp.R;

/**
 * Implements the click Listener interface so that mCallback27, created with source id 1, reports
 * login button clicks back into _internalCallbackOnClick.
 */
public class LeaderboardFragmentBindingImpl extends LeaderboardFragmentBinding implements com.dornevik.eventapp.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression, each with its slot in the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar and header container are found by id and put at slots 18 and 19 of the
        // 20-slot array that mapBindings fills. The constructor then passes bindings[18] and
        // bindings[19] to the superclass.
        sViewsWithIds.put(R.id.leaderboardToolbar, 18);
        sViewsWithIds.put(R.id.leaderboardHeaderContainer, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shown only while detailed positions are not shown; executeBindings passes it the negation of
     * showingDetailedPositions.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Shows the value of detailedViewTeamDisplayTime.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Shows currentLeaderboardDescription and is made visible only when that description is
     * non-null.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Visibility is the opposite of mboundView1: it is shown only while showingDetailedPositions
     * is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Shows the value of detailedViewTeamRank.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Shows currentRaceName, re-read when bit 0x4000 is set.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Shows currentLeaderboardName, the same text written to leaderboardHeaderRaceName.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Text is set by setOnCustomCalculationText from the view model's customCalculationMode.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // Inverse Binding Event Handlers

    private InverseBindingListener leaderboardRacesSpinnerselectedValueAttrChanged = new InverseBindingListener() {
        // Runs when the spinner reports a selection through the listener handed to
        // bindSpinnerData. It reads the selected definition and stores it in
        // viewModel.currentLeaderboardDefinition. That store fires the field's change, which marks
        // bits 0x1b400 and leads to a rebind that passes the same value back to the spinner.
        @Override
        public void onChange() {
            // Inverse of viewModel.currentLeaderboardDefinition.get()
            //         is viewModel.currentLeaderboardDefinition.set((com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition) callbackArg_0)
            com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition callbackArg_0 = com.dornevik.eventapp.livetracking.leaderboard.viewmodel.BindingAdapters.captureSelectedValue(leaderboardRacesSpinner);
            // localize variables for thread safety
            // viewModel.currentLeaderboardDefinition
            androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition> viewModelCurrentLeaderboardDefinition = null;
            // viewModel
            com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // mViewModel is read once into a local, so the null check and the use below see the
            // same reference even if setViewModel runs in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // When the view model or its field is null, the selection is dropped and nothing
                // is written.
                viewModelCurrentLeaderboardDefinition = viewModel.getCurrentLeaderboardDefinition();

                boolean viewModelCurrentLeaderboardDefinitionJavaLangObjectNull = false;
                viewModelCurrentLeaderboardDefinitionJavaLangObjectNull = (viewModelCurrentLeaderboardDefinition) != (null);
                if (viewModelCurrentLeaderboardDefinitionJavaLangObjectNull) {




                    // The field is registered at local id 10, so this set() reaches
                    // onChangeViewModelCurrentLeaderboardDefinition through onFieldChange.
                    viewModelCurrentLeaderboardDefinition.set(callbackArg_0);
                }
            }
        }
    };
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 20-slot array. Slots 0 to 17 hold views that carry
     * binding expressions, and slots 18 and 19 hold the id-only views from sViewsWithIds.
     */
    public LeaderboardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LeaderboardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 matches the local field ids 0 through 11 used by updateRegistration and handled in
        // onFieldChange. The views follow the superclass constructor's parameter order, not slot
        // order.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.Button) bindings[17]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[11]
            , (android.widget.Spinner) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            );
        // The tags that mapBindings used to find each bound view are cleared once the view is held
        // in a field.
        this.leaderboardDisclaimerTextview.setTag(null);
        this.leaderboardErrorLayout.setTag(null);
        this.leaderboardErrorTextView.setTag(null);
        this.leaderboardHeaderRaceName.setTag(null);
        this.leaderboardHeaderTimeLineName.setTag(null);
        this.leaderboardListView.setTag(null);
        this.leaderboardLoginButton.setTag(null);
        this.leaderboardProgressBar.setTag(null);
        this.leaderboardRacesSpinner.setTag(null);
        // Views with expressions but no field on the superclass are kept here, each cast from its
        // fixed slot.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);
        // listeners
        mCallback27 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 1);
        // Replaces the initial all-ones mask with just bit 0x1000000 and schedules the first
        // executeBindings. That bit is the only one that attaches the login button listener.
        invalidateAll();
    }

    /**
     * Bit 0x1000000 is part of every read and write mask in executeBindings, so the next pass
     * refreshes every view. Assigning rather than ORing is enough, because that one bit already
     * covers any bits it overwrites.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set. There are no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic callers set variables by id. Only the view model id is recognised.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes no state, which tells the caller the variable
        // does not belong to this layout.
        if (116 == variableId) {
            setViewModel((com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModel ViewModel) {
        // Registers the view model itself at local id 11, so its property-change notifications
        // arrive in onFieldChange case 11. Passing null leaves no listener at that id.
        updateRegistration(11, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 is in every read mask, so the next pass re-reads every value from the new
            // view model, or leaves defaults when it is null.
            mDirtyFlags |= 0x800L;
        }
        // Tells observers of this binding that the variable accepted under id 116 by setVariable
        // has changed.
        notifyPropertyChanged(116);
        // Schedules executeBindings so the views catch up with the new view model.
        super.requestRebind();
    }

    /**
     * Dispatches a change from a registered observable by the local id it was registered under: 0
     * to 10 in executeBindings, 11 in setViewModel. A true result means dirty bits were marked,
     * which the data binding library answers by requesting a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDetailedViewTeamDisplayTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowProgressIndicator((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentDistance((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelShowingDetailedPositions((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelCurrentLeaderboardRace((androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardRace>) object, fieldId);
            case 5 :
                return onChangeViewModelDetailedViewTeamRank((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelLeaderboardResponse((androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardResponse>) object, fieldId);
            case 7 :
                return onChangeViewModelErrorString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelAvailableDefinitions((androidx.databinding.ObservableField<java.util.List<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition>>) object, fieldId);
            case 9 :
                return onChangeViewModelTotalDistance((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelCurrentLeaderboardDefinition((androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition>) object, fieldId);
            case 11 :
                return onChangeViewModel((com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModel) object, fieldId);
        }
        // Unknown local ids mark nothing and cause no rebind.
        return false;
    }
    /**
     * ObservableField, ObservableBoolean and ObservableInt report set() with fieldId 0, so only
     * that id marks bit 0x1. Bit 0x1 drives the text of mboundView10.
     */
    private boolean onChangeViewModelDetailedViewTeamDisplayTime(androidx.databinding.ObservableField<java.lang.String> ViewModelDetailedViewTeamDisplayTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x400002 is 0x2 plus 0x400000. A change re-reads showProgressIndicator for setIndeterminate
     * and also re-reads errorText for the error text view.
     */
    private boolean onChangeViewModelShowProgressIndicator(androidx.databinding.ObservableBoolean ViewModelShowProgressIndicator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400002L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-reads currentDistance, which becomes the progress bar's progress.
     */
    private boolean onChangeViewModelCurrentDistance(androidx.databinding.ObservableInt ViewModelCurrentDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-reads showingDetailedPositions, which drives the spinner's clickability, the list
     * click handler and which header container is visible.
     */
    private boolean onChangeViewModelShowingDetailedPositions(androidx.databinding.ObservableBoolean ViewModelShowingDetailedPositions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4010 is 0x10 plus 0x4000: it re-registers the race field and re-reads currentRaceName into
     * mboundView7.
     */
    private boolean onChangeViewModelCurrentLeaderboardRace(androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardRace> ViewModelCurrentLeaderboardRace, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4010L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 re-reads detailedViewTeamRank into mboundView6.
     */
    private boolean onChangeViewModelDetailedViewTeamRank(androidx.databinding.ObservableField<java.lang.String> ViewModelDetailedViewTeamRank, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x1a1040 is 0x100000, 0x80000, 0x20000, 0x1000 and 0x40. A new response re-reads
     * shouldShowDisclaimer, positions, displayMode and timeLineName, and re-registers the response
     * field.
     */
    private boolean onChangeViewModelLeaderboardResponse(androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardResponse> ViewModelLeaderboardResponse, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1a1040L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0xe00080 is 0x800000, 0x400000, 0x200000 and 0x80. A new error string re-reads
     * showLoginButton, errorText and showErrorLayout, and re-registers the field.
     */
    private boolean onChangeViewModelErrorString(androidx.databinding.ObservableField<java.lang.String> ViewModelErrorString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0xe00080L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 re-reads the definition list and replaces the spinner entries.
     */
    private boolean onChangeViewModelAvailableDefinitions(androidx.databinding.ObservableField<java.util.List<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition>> ViewModelAvailableDefinitions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 re-reads totalDistance, which becomes the progress bar's maximum.
     */
    private boolean onChangeViewModelTotalDistance(androidx.databinding.ObservableInt ViewModelTotalDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x1b400 is 0x10000, 0x8000, 0x2000, 0x1000 and 0x400. A new definition refreshes the
     * description, the custom calculation text, the leaderboard name, the timeline name and the
     * spinner selection.
     */
    private boolean onChangeViewModelCurrentLeaderboardDefinition(androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition> ViewModelCurrentLeaderboardDefinition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1b400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles notifications from the view model itself. fieldId 0 marks 0x800, which refreshes
     * everything. Each other listed id marks only the bits of the reads tied to it, often the same
     * bits as the matching observable field handler. Unlisted ids return false.
     */
    private boolean onChangeViewModel(com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 101) {
            // Same bit as onChangeViewModelShowingDetailedPositions, so this id refreshes the
            // detail-state writes.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 23) {
            // Same mask as onChangeViewModelCurrentLeaderboardDefinition, 0x1b400.
            synchronized(this) {
                    mDirtyFlags |= 0x1b400L;
            }
            return true;
        }
        else if (fieldId == 69) {
            // 0x181000 is 0x100000, 0x80000 and 0x1000: disclaimer visibility, list positions and
            // timeline name.
            synchronized(this) {
                    mDirtyFlags |= 0x181000L;
            }
            return true;
        }
        else if (fieldId == 34) {
            // 0x21000 is 0x20000 and 0x1000: the list's display mode and timeline name.
            synchronized(this) {
                    mDirtyFlags |= 0x21000L;
            }
            return true;
        }
        else if (fieldId == 52) {
            // Same as the response field's mask 0x1a1040 without 0x40, so values are re-read but
            // the response field is not re-registered.
            synchronized(this) {
                    mDirtyFlags |= 0x1a1000L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 28) {
            // Ids 28 and 26 both mark 0x4000, each re-reading currentRaceName.
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 31) {
            // Same bit as the display-time field handler, 0x1.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 95) {
            // Same mask as onChangeViewModelShowProgressIndicator, 0x400002.
            synchronized(this) {
                    mDirtyFlags |= 0x400002L;
            }
            return true;
        }
        else if (fieldId == 111) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 87) {
            // 0xa00000 is 0x800000 and 0x200000: login button visibility and error layout
            // visibility.
            synchronized(this) {
                    mDirtyFlags |= 0xa00000L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 41) {
            // 0xe00000 re-reads showLoginButton, showErrorLayout and errorText together.
            synchronized(this) {
                    mDirtyFlags |= 0xe00000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            // 0x400000 re-reads only errorText.
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases: first the values whose bits are set are read into
     * locals, then only the views whose masks match are written. Bit 0x800 or 0x1000000 alone
     * selects every step.
     */
    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the same lock the change handlers use. A change
        // arriving mid-pass therefore sets fresh bits for a later pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String viewModelCurrentLeaderboardDescription = null;
        // Each local starts at null, false or 0. With a null view model these defaults are what
        // the views receive, for example empty texts and a progress bar with max 0 and progress 0.
        boolean viewModelCurrentLeaderboardDescriptionNotNull = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelDetailedViewTeamDisplayTime = null;
        java.lang.String viewModelDetailedViewTeamDisplayTimeGet = null;
        androidx.databinding.ObservableBoolean viewModelShowProgressIndicator = null;
        boolean viewModelShowProgressIndicatorGet = false;
        androidx.databinding.ObservableInt viewModelCurrentDistance = null;
        int viewModelCurrentDistanceGet = 0;
        java.lang.String viewModelCurrentLeaderboardName = null;
        androidx.databinding.ObservableBoolean viewModelShowingDetailedPositions = null;
        boolean viewModelShowingDetailedPositionsGet = false;
        boolean boolean$selfViewModelShowingDetailedPositions = false;
        java.lang.String viewModelTimeLineName = null;
        java.lang.String viewModelCurrentRaceName = null;
        com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardCustomCalculationMode viewModelCustomCalculationMode = null;
        boolean shouldShowDisclaimer = false;
        com.dornevik.eventapp.livetracking.leaderboard.LeaderboardAdapter.leaderboardClickListener viewModelOnClickListener = null;
        androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardRace> viewModelCurrentLeaderboardRace = null;
        boolean showLoginButton = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelDetailedViewTeamRank = null;
        java.lang.String viewModelDetailedViewTeamRankGet = null;
        java.util.List<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardPosition> viewModelPositions = null;
        java.lang.String viewModelErrorText = null;
        androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.GetLeaderboardResponse> viewModelLeaderboardResponse = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelErrorString = null;
        int viewModelDisplayMode = 0;
        androidx.databinding.ObservableField<java.util.List<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition>> viewModelAvailableDefinitions = null;
        java.util.List<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition> viewModelAvailableDefinitionsGet = null;
        boolean showErrorLayout = false;
        androidx.databinding.ObservableInt viewModelTotalDistance = null;
        int viewModelTotalDistanceMax = 0;
        androidx.databinding.ObservableField<com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition> viewModelCurrentLeaderboardDefinition1 = null;
        com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition viewModelCurrentLeaderboardDefinition = null;
        // One snapshot of mViewModel serves the whole pass.
        com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModel viewModel = mViewModel;

        // 0x1ffffff covers all 25 bits, so this skips every read when nothing is dirty.
        if ((dirtyFlags & 0x1ffffffL) != 0) {


            // Computes both the description and its non-null flag, so mboundView12 gets its text
            // and its visibility from one read.
            if ((dirtyFlags & 0x1010800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentLeaderboardDescription
                        viewModelCurrentLeaderboardDescription = viewModel.getCurrentLeaderboardDescription();
                    }


                    // read (viewModel.currentLeaderboardDescription) != (null)
                    viewModelCurrentLeaderboardDescriptionNotNull = viewModelCurrentLeaderboardDescription != null;
                }
            // Pattern for observable values: fetch the observable, re-register it at its local id,
            // then read it only if non-null.
            if ((dirtyFlags & 0x1000801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detailedViewTeamDisplayTime
                        viewModelDetailedViewTeamDisplayTime = viewModel.getDetailedViewTeamDisplayTime();
                    }
                    // Re-registering binds the listener at local id 0 to whatever instance the
                    // getter now returns, so later set() calls on it mark bit 0x1.
                    updateRegistration(0, viewModelDetailedViewTeamDisplayTime);


                    if (viewModelDetailedViewTeamDisplayTime != null) {
                        // read viewModel.detailedViewTeamDisplayTime.get()
                        viewModelDetailedViewTeamDisplayTimeGet = viewModelDetailedViewTeamDisplayTime.get();
                    }
                }
            if ((dirtyFlags & 0x1000802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showProgressIndicator
                        viewModelShowProgressIndicator = viewModel.getShowProgressIndicator();
                    }
                    updateRegistration(1, viewModelShowProgressIndicator);


                    if (viewModelShowProgressIndicator != null) {
                        // read viewModel.showProgressIndicator.get()
                        viewModelShowProgressIndicatorGet = viewModelShowProgressIndicator.get();
                    }
                }
            if ((dirtyFlags & 0x1000804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentDistance
                        viewModelCurrentDistance = viewModel.getCurrentDistance();
                    }
                    updateRegistration(2, viewModelCurrentDistance);


                    if (viewModelCurrentDistance != null) {
                        // read viewModel.currentDistance.get()
                        viewModelCurrentDistanceGet = viewModelCurrentDistance.get();
                    }
                }
            if ((dirtyFlags & 0x1002800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentLeaderboardName
                        viewModelCurrentLeaderboardName = viewModel.getCurrentLeaderboardName();
                    }
                }
            // The negation is computed here once and reused for the spinner and mboundView1.
            if ((dirtyFlags & 0x1000808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showingDetailedPositions
                        viewModelShowingDetailedPositions = viewModel.getShowingDetailedPositions();
                    }
                    updateRegistration(3, viewModelShowingDetailedPositions);


                    if (viewModelShowingDetailedPositions != null) {
                        // read viewModel.showingDetailedPositions.get()
                        viewModelShowingDetailedPositionsGet = viewModelShowingDetailedPositions.get();
                    }


                    // read !viewModel.showingDetailedPositions.get()
                    boolean$selfViewModelShowingDetailedPositions = !viewModelShowingDetailedPositionsGet;
                }
            if ((dirtyFlags & 0x1001800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeLineName
                        viewModelTimeLineName = viewModel.getTimeLineName();
                    }
                }
            if ((dirtyFlags & 0x1004800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentRaceName
                        viewModelCurrentRaceName = viewModel.getCurrentRaceName();
                    }
                }
            if ((dirtyFlags & 0x1008800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customCalculationMode
                        viewModelCustomCalculationMode = viewModel.getCustomCalculationMode();
                    }
                }
            if ((dirtyFlags & 0x1100800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldShowDisclaimer
                        shouldShowDisclaimer = viewModel.getShouldShowDisclaimer();
                    }
                }
            if ((dirtyFlags & 0x1040800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickListener
                        viewModelOnClickListener = viewModel.getOnClickListener();
                    }
                }
            // Registered at local id 4 so that set() on the race field marks 0x4010 and re-reads
            // currentRaceName.
            if ((dirtyFlags & 0x1000810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentLeaderboardRace
                        viewModelCurrentLeaderboardRace = viewModel.getCurrentLeaderboardRace();
                    }
                    updateRegistration(4, viewModelCurrentLeaderboardRace);
                }
            if ((dirtyFlags & 0x1800800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoginButton
                        showLoginButton = viewModel.getShowLoginButton();
                    }
            }
            if ((dirtyFlags & 0x1000820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detailedViewTeamRank
                        viewModelDetailedViewTeamRank = viewModel.getDetailedViewTeamRank();
                    }
                    updateRegistration(5, viewModelDetailedViewTeamRank);


                    if (viewModelDetailedViewTeamRank != null) {
                        // read viewModel.detailedViewTeamRank.get()
                        viewModelDetailedViewTeamRankGet = viewModelDetailedViewTeamRank.get();
                    }
                }
            if ((dirtyFlags & 0x1080800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.positions
                        viewModelPositions = viewModel.getPositions();
                    }
                }
            if ((dirtyFlags & 0x1400800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorText
                        viewModelErrorText = viewModel.getErrorText();
                    }
            }
            // Registered at local id 6 so that set() on the response marks 0x1a1040.
            if ((dirtyFlags & 0x1000840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leaderboardResponse
                        viewModelLeaderboardResponse = viewModel.getLeaderboardResponse();
                    }
                    updateRegistration(6, viewModelLeaderboardResponse);
            }
            // Registered at local id 7 so that set() on the error string marks 0xe00080.
            if ((dirtyFlags & 0x1000880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorString
                        viewModelErrorString = viewModel.getErrorString();
                    }
                    updateRegistration(7, viewModelErrorString);
                }
            if ((dirtyFlags & 0x1020800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayMode
                        viewModelDisplayMode = viewModel.getDisplayMode();
                    }
                }
            if ((dirtyFlags & 0x1000900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.availableDefinitions
                        viewModelAvailableDefinitions = viewModel.getAvailableDefinitions();
                    }
                    updateRegistration(8, viewModelAvailableDefinitions);


                    if (viewModelAvailableDefinitions != null) {
                        // read viewModel.availableDefinitions.get()
                        viewModelAvailableDefinitionsGet = viewModelAvailableDefinitions.get();
                    }
                }
            if ((dirtyFlags & 0x1200800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showErrorLayout
                        showErrorLayout = viewModel.getShowErrorLayout();
                    }
            }
            if ((dirtyFlags & 0x1000a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalDistance
                        viewModelTotalDistance = viewModel.getTotalDistance();
                    }
                    updateRegistration(9, viewModelTotalDistance);


                    // Despite its name, this local holds totalDistance's value, later given to
                    // setMax.
                    if (viewModelTotalDistance != null) {
                        // read viewModel.totalDistance.get()
                        viewModelTotalDistanceMax = viewModelTotalDistance.get();
                    }
                }
            // viewModelCurrentLeaderboardDefinition1 is the observable field and
            // viewModelCurrentLeaderboardDefinition is its value, which stays null when the field
            // is null.
            if ((dirtyFlags & 0x1000c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentLeaderboardDefinition
                        viewModelCurrentLeaderboardDefinition1 = viewModel.getCurrentLeaderboardDefinition();
                    }
                    updateRegistration(10, viewModelCurrentLeaderboardDefinition1);


                    if (viewModelCurrentLeaderboardDefinition1 != null) {
                        // read viewModel.currentLeaderboardDefinition.get()
                        viewModelCurrentLeaderboardDefinition = viewModelCurrentLeaderboardDefinition1.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1100800L) != 0) {
            // api target 1

            com.dornevik.eventapp.util.databinding.BindingAdapters.setVisibility(this.leaderboardDisclaimerTextview, shouldShowDisclaimer);
        }
        // Error layout visibility follows showErrorLayout, read on bit 0x200000 or a full refresh.
        if ((dirtyFlags & 0x1200800L) != 0) {
            // api target 1

            com.dornevik.eventapp.util.databinding.BindingAdapters.setIsVisible(this.leaderboardErrorLayout, showErrorLayout);
        }
        if ((dirtyFlags & 0x1400800L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leaderboardErrorTextView, viewModelErrorText);
        }
        // The same leaderboard name goes to both the header and mboundView8.
        if ((dirtyFlags & 0x1002800L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leaderboardHeaderRaceName, viewModelCurrentLeaderboardName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelCurrentLeaderboardName);
        }
        // The timeline name is written both as header text and into the list view's adapter
        // settings.
        if ((dirtyFlags & 0x1001800L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leaderboardHeaderTimeLineName, viewModelTimeLineName);
            com.dornevik.eventapp.livetracking.leaderboard.viewmodel.BindingAdapters.setTimeLineName(this.leaderboardListView, viewModelTimeLineName);
        }
        if ((dirtyFlags & 0x1020800L) != 0) {
            // api target 1

            com.dornevik.eventapp.livetracking.leaderboard.viewmodel.BindingAdapters.setDisplayMode(this.leaderboardListView, viewModelDisplayMode);
        }
        if ((dirtyFlags & 0x1040800L) != 0) {
            // api target 1

            com.dornevik.eventapp.livetracking.leaderboard.viewmodel.BindingAdapters.setClickHandler(this.leaderboardListView, viewModelOnClickListener);
        }
        if ((dirtyFlags & 0x1080800L) != 0) {
            // api target 1

            com.dornevik.eventapp.livetracking.leaderboard.viewmodel.BindingAdapters.setEntries(this.leaderboardListView, viewModelPositions);
        }
        // Example: with showingDetailedPositions true, the list gets Boolean.TRUE, the spinner
        // becomes neither clickable nor focusable, mboundView1 is passed false and mboundView5
        // true. With false, every one of these flips.
        if ((dirtyFlags & 0x1000808L) != 0) {
            // api target 1

            com.dornevik.eventapp.livetracking.leaderboard.viewmodel.BindingAdapters.setClickHandler(this.leaderboardListView, java.lang.Boolean.valueOf(viewModelShowingDetailedPositionsGet));
            this.leaderboardRacesSpinner.setClickable(boolean$selfViewModelShowingDetailedPositions);
            this.leaderboardRacesSpinner.setFocusable(boolean$selfViewModelShowingDetailedPositions);
            com.dornevik.eventapp.util.databinding.BindingAdapters.setIsVisible(this.mboundView1, boolean$selfViewModelShowingDetailedPositions);
            com.dornevik.eventapp.util.databinding.BindingAdapters.setIsVisible(this.mboundView5, viewModelShowingDetailedPositionsGet);
        }
        // Only invalidateAll sets 0x1000000, so the listener is attached on the first pass and
        // again only after a later invalidateAll.
        if ((dirtyFlags & 0x1000000L) != 0) {
            // api target 1

            this.leaderboardLoginButton.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x1800800L) != 0) {
            // api target 1

            com.dornevik.eventapp.util.databinding.BindingAdapters.setIsVisible(this.leaderboardLoginButton, showLoginButton);
        }
        if ((dirtyFlags & 0x1000802L) != 0) {
            // api target 1

            this.leaderboardProgressBar.setIndeterminate(viewModelShowProgressIndicatorGet);
        }
        // This block runs before setProgress. ProgressBar clamps progress to its maximum, so when
        // both change, for example total 42000 and current 21000, the new maximum is in place
        // before the progress is set.
        if ((dirtyFlags & 0x1000a00L) != 0) {
            // api target 1

            this.leaderboardProgressBar.setMax(viewModelTotalDistanceMax);
        }
        if ((dirtyFlags & 0x1000804L) != 0) {
            // api target 1

            this.leaderboardProgressBar.setProgress(viewModelCurrentDistanceGet);
        }
        if ((dirtyFlags & 0x1000900L) != 0) {
            // api target 1

            com.dornevik.eventapp.livetracking.leaderboard.viewmodel.BindingAdapters.setEntries(this.leaderboardRacesSpinner, viewModelAvailableDefinitionsGet);
        }
        // Runs after setEntries in the same pass, so when bits 0x100 and 0x400 are both set the
        // selection is applied after the entries are replaced. The inverse listener is handed over
        // here for the spinner to call on selection.
        if ((dirtyFlags & 0x1000c00L) != 0) {
            // api target 1

            com.dornevik.eventapp.livetracking.leaderboard.viewmodel.BindingAdapters.bindSpinnerData(this.leaderboardRacesSpinner, viewModelCurrentLeaderboardDefinition, leaderboardRacesSpinnerselectedValueAttrChanged);
        }
        if ((dirtyFlags & 0x1000801L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelDetailedViewTeamDisplayTimeGet);
        }
        if ((dirtyFlags & 0x1010800L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelCurrentLeaderboardDescription);
            // Example: a null description gives empty text and setIsVisible(false). Any non-null
            // text, even an empty one, is passed true.
            com.dornevik.eventapp.util.databinding.BindingAdapters.setIsVisible(this.mboundView12, viewModelCurrentLeaderboardDescriptionNotNull);
        }
        if ((dirtyFlags & 0x1000820L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelDetailedViewTeamRankGet);
        }
        if ((dirtyFlags & 0x1004800L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelCurrentRaceName);
        }
        // The custom calculation mode is passed as it is, possibly null, for the adapter to turn
        // into text.
        if ((dirtyFlags & 0x1008800L) != 0) {
            // api target 1

            com.dornevik.eventapp.livetracking.leaderboard.viewmodel.BindingAdapters.setOnCustomCalculationText(this.mboundView9, viewModelCustomCalculationMode);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked, because the only callback created here is mCallback27 with id
        // 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // A click while the view model is null is ignored.
            viewModel.onLoginButtonClick();
        }
    }
}
