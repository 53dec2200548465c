/*
 * Concrete binding for the app view selection screen. Its constructor maps the layout's views into
 * a 16-slot array, keeps the unnamed bound views in private fields, and creates four click
 * callbacks numbered 1 to 4. Setting the model registers it as an observed field, and each
 * reported property change sets one dirty bit. executeBindings then reads only the getters whose
 * bits are set and pushes images, text color, icon tints and volunteer visibility into the views.
 * Clicks arrive in _internalCallbackOnClick, which forwards the clicked view and a tile type to
 * the model.
 */
package com.dornevik.eventapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.config.appviewselector.viewmodel.AppSelectionViewModel;

/**
 * Implements the callback listener so that each OnClickListener created in the constructor reports
 * its numeric id back to _internalCallbackOnClick.
 */
public class AppViewSelectionActivityBindingImpl extends AppViewSelectionActivityBinding implements com.dornevik.eventapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id. Slots 14 and 15 sit after the tagged views
        // numbered 0 to 13.
        sViewsWithIds.put(R.id.guideline, 14);
        sViewsWithIds.put(R.id.appViewSelectionButtonContainer, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views without public fields are held here. mboundView3, 6 and 9 receive click listeners; 1,
     * 5, 8, 11 and 12 receive images, tints or visibility.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public AppViewSelectionActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots hold the tagged views 0 to 13 plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AppViewSelectionActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base-class fields come from slots 15, 2, 4, 13, 7, 10 and 14, in constructor order.
        // The remaining slots become the private mboundView fields.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            );
        // Clearing each tag removes the marker the layout used for mapping, which leaves the view
        // tags free for other code.
        this.appViewSelectionLogo.setTag(null);
        this.appViewSelectionParticipantText.setTag(null);
        this.appViewSelectionSkipButton.setTag(null);
        this.appViewSelectionSpectatorText.setTag(null);
        this.appViewSelectionVolunteerText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 3);
        // Ids 1 to 4 are the sourceId values seen in _internalCallbackOnClick. Field names and ids
        // run in different orders; for example, mCallback25 carries id 3.
        mCallback26 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 4);
        mCallback23 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x20, so the first executeBindings reads every property and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the only bit that reattaches listeners. It is also part of every
                // property mask, so it forces all property reads.
                mDirtyFlags = 0x20L;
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
        if (12 == variableId) {
            setAppSelectionViewModel((AppSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAppSelectionViewModel(@Nullable AppSelectionViewModel AppSelectionViewModel) {
        // Registers the model as local field 0 and drops any previous one, so its change
        // notifications reach onFieldChange. A null model only removes the registration.
        updateRegistration(0, AppSelectionViewModel);
        this.mAppSelectionViewModel = AppSelectionViewModel;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so a new model refreshes all bound views.
            mDirtyFlags |= 0x1L;
        }
        // Announces a change to this binding's own bindable property, id 12, the same id that
        // setVariable accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppSelectionViewModel((AppSelectionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppSelectionViewModel(AppSelectionViewModel AppSelectionViewModel, int fieldId) {
        // Each recognised field id sets one bit: 0 sets 0x1, 16 sets 0x2, 43 sets 0x4, 107 sets
        // 0x8 and 100 sets 0x10. These bits pair with the masks in executeBindings: 0x23 for the
        // background image, 0x25 for the event logo, 0x29 for the text color and 0x31 for
        // volunteer visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 100) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unknown field ids return false, which tells the framework that nothing here needs
        // rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock. A change that arrives while views are
            // being updated then sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model is null: color 0, null image strings and a false
        // volunteer flag.
        int androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor = 0;
        java.lang.String appSelectionViewModelBackgroundImage = null;
        com.dornevik.eventapp.config.appviewselector.viewmodel.AppSelectionViewModel appSelectionViewModel = mAppSelectionViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelShowVolunteer = false;
        java.lang.String appSelectionViewModelEventLogo = null;

        // 0x3f is the union of all six bits; the getters run only when some bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {



                // Example: a field-16 notification sets 0x2, which matches only mask 0x23, so only
                // the background image is reread and applied again.
                if (((dirtyFlags & 0x23L) != 0)) {
                        // read appSelectionViewModel.backgroundImage
                        if (appSelectionViewModel != null) {
                            appSelectionViewModelBackgroundImage = appSelectionViewModel.getBackgroundImage();
                        } else {
                            appSelectionViewModelBackgroundImage = null;
                        }
                }
                if (((dirtyFlags & 0x31L) != 0)) {
                        // read appSelectionViewModel.showVolunteer
                        if (appSelectionViewModel != null) {
                            androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelShowVolunteer = appSelectionViewModel.getShowVolunteer();
                        }
                        else {
                            androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelShowVolunteer = false;
                        }
                }
                if (((dirtyFlags & 0x29L) != 0)) {
                        // read appSelectionViewModel.textColor
                        if (appSelectionViewModel != null) {
                            androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor = appSelectionViewModel.getTextColor();
                        }
                        else {
                            // With no model the color stays 0, which Android treats as fully
                            // transparent.
                            androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor = 0;
                        }
                }
                if (((dirtyFlags & 0x25L) != 0)) {
                        // read appSelectionViewModel.eventLogo
                        if (appSelectionViewModel != null) {
                            appSelectionViewModelEventLogo = appSelectionViewModel.getEventLogo();
                        } else {
                            appSelectionViewModelEventLogo = null;
                        }
                }
        }
        // The same 0x25 mask guards both reading and applying the logo, so a logo is never applied
        // without first being read.
        if ((dirtyFlags & 0x25L) != 0) {

            com.dornevik.eventapp.util.databinding.BindingAdapters.centerCrop(this.appViewSelectionLogo, appSelectionViewModelEventLogo);
        }
        // Example: a field-107 change sets 0x8. Only mask 0x29 matches, so the four text colors
        // and three icon tints update and nothing else does.
        if ((dirtyFlags & 0x29L) != 0) {

            this.appViewSelectionParticipantText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor);
            this.appViewSelectionSkipButton.setTextColor(androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor);
            this.appViewSelectionSpectatorText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor);
            this.appViewSelectionVolunteerText.setTextColor(androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor);
            // ImageView.setImageTintList exists only from API 21. Older devices keep their icons
            // untinted while the text colors still change.
            if(getBuildSdkInt() >= 21) {
                this.mboundView11.setImageTintList(Converters.convertColorToColorStateList(androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor));
                this.mboundView5.setImageTintList(Converters.convertColorToColorStateList(androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor));
                this.mboundView8.setImageTintList(Converters.convertColorToColorStateList(androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelTextColor));
            }
        }
        // Listeners are attached only on a full invalidation, because the callback objects never
        // change after construction.
        if ((dirtyFlags & 0x20L) != 0) {

            this.appViewSelectionSkipButton.setOnClickListener(mCallback26);
            this.mboundView3.setOnClickListener(mCallback23);
            this.mboundView6.setOnClickListener(mCallback24);
            this.mboundView9.setOnClickListener(mCallback25);
        }
        // mboundView1 gets the background image through the same centerCrop adapter the logo uses.
        if ((dirtyFlags & 0x23L) != 0) {

            com.dornevik.eventapp.util.databinding.BindingAdapters.centerCrop(this.mboundView1, appSelectionViewModelBackgroundImage);
        }
        // One flag drives both the volunteer row mboundView9 and the view mboundView12.
        if ((dirtyFlags & 0x31L) != 0) {

            com.dornevik.eventapp.util.databinding.BindingAdapters.setIsVisible(this.mboundView12, androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelShowVolunteer);
            com.dornevik.eventapp.util.databinding.BindingAdapters.setIsVisible(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxAppSelectionViewModelShowVolunteer);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // appSelectionViewModel
        com.dornevik.eventapp.config.appviewselector.viewmodel.AppSelectionViewModel appSelectionViewModel = mAppSelectionViewModel;
        // builderEventTileViewTypeSpectator
        com.dornevik.eventapp.config.models.EventTileViewType builderEventTileViewTypeSpectator = null;
        // appSelectionViewModel != null
        boolean appSelectionViewModelJavaLangObjectNull = false;



        // Each case chooses a tile type from the callback id and calls the model only when one is
        // set. A click that arrives before a model is set does nothing.
        switch(sourceId) {
            // Id 3 comes from mCallback25 on mboundView9, the row whose visibility follows
            // showVolunteer.
            case 3: {
                builderEventTileViewTypeSpectator = com.dornevik.eventapp.config.models.EventTileViewType.Volunteer;

                // appSelectionViewModel != null
                appSelectionViewModelJavaLangObjectNull = (appSelectionViewModel) != (null);
                if (appSelectionViewModelJavaLangObjectNull) {


                    appSelectionViewModel.onItemClick(callbackArg_0, builderEventTileViewTypeSpectator);
                }
                break;
            }
            // Id 4 comes from mCallback26 on the skip button and reports Spectator, the same type
            // as id 2.
            case 4: {
                builderEventTileViewTypeSpectator = com.dornevik.eventapp.config.models.EventTileViewType.Spectator;

                // appSelectionViewModel != null
                appSelectionViewModelJavaLangObjectNull = (appSelectionViewModel) != (null);
                if (appSelectionViewModelJavaLangObjectNull) {


                    appSelectionViewModel.onItemClick(callbackArg_0, builderEventTileViewTypeSpectator);
                }
                break;
            }
            // Id 1 comes from mCallback23 on mboundView3.
            case 1: {
                builderEventTileViewTypeSpectator = com.dornevik.eventapp.config.models.EventTileViewType.Participant;

                // appSelectionViewModel != null
                appSelectionViewModelJavaLangObjectNull = (appSelectionViewModel) != (null);
                if (appSelectionViewModelJavaLangObjectNull) {


                    appSelectionViewModel.onItemClick(callbackArg_0, builderEventTileViewTypeSpectator);
                }
                break;
            }
            // Id 2 comes from mCallback24 on mboundView6.
            case 2: {
                builderEventTileViewTypeSpectator = com.dornevik.eventapp.config.models.EventTileViewType.Spectator;

                // appSelectionViewModel != null
                appSelectionViewModelJavaLangObjectNull = (appSelectionViewModel) != (null);
                if (appSelectionViewModelJavaLangObjectNull) {


                    appSelectionViewModel.onItemClick(callbackArg_0, builderEventTileViewTypeSpectator);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
