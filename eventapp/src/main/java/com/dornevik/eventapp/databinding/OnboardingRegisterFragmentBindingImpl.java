/*
 * Connects the sign-up form layout to a SignupViewModel in both directions. Name, email, password
 * and the terms checkbox are written from viewModel.signupModel into the views, and four
 * InverseBindingListener fields copy user edits back into the same model fields. Changes to the
 * view model, its ValidationMessage and its showProgress arrive through onFieldChange and set bits
 * in mDirtyFlags. A later executeBindings pass clears those bits and refreshes only the views they
 * cover. The submit button's click reaches _internalCallbackOnClick, which calls registerAccount
 * on the current view model.
 */
package com.dornevik.eventapp.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.generated.callback.OnClickListener;
import com.dornevik.eventapp.onboarding.signup.SignupModel;
import com.dornevik.eventapp.onboarding.signup.SignupViewModel;

/**
 * Implements the click Listener so the shared OnClickListener instance can route the submit
 * button's clicks back to this object with a source id.
 */
public class OnboardingRegisterFragmentBindingImpl extends OnboardingRegisterFragmentBinding implements com.dornevik.eventapp.generated.callback.OnClickListener.Listener {

    /**
     * This layout has no included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression; their ids map to slots 8 to 11 of the
        // bindings array, after the expression-bound slots 0 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sign_up_image, 8);
        sViewsWithIds.put(R.id.checkbox_nieuwsbrief, 9);
        sViewsWithIds.put(R.id.button_terms, 10);
        sViewsWithIds.put(R.id.button_privacy, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The progress bar has no public field in the base type, so it is held here from bindings slot
     * 7; it is shown while showProgress is true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView7;

    /**
     * One click handler for the submit button, built once in the constructor and attached only
     * when bit 0x8 is processed.
     */
    private final View.OnClickListener mCallback1;


    /**
     * Two-way path from the terms checkbox back to signupModel.TermsAndConditions. If either the
     * view model or its signupModel is null, the checked state is dropped. The listener only
     * assigns a field and sets no dirty bit, so it does not schedule a rebind of its own.
     */
    private InverseBindingListener checkboxTermsPrivacyandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.signupModel.TermsAndConditions
            //         is viewModel.signupModel.TermsAndConditions = callbackArg_0
            boolean callbackArg_0 = checkboxTermsPrivacy.isChecked();
            // localize variables for thread safety
            // viewModel
            SignupViewModel viewModel = mSignupViewModel;
            // viewModel.signupModel
            SignupModel signupModelValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.signupModel != null
            boolean viewModelSignupModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                signupModelValue = viewModel.signupModel;

                viewModelSignupModelJavaLangObjectNull = (signupModelValue) != (null);
                if (viewModelSignupModelJavaLangObjectNull) {




                    // A plain field assignment, so nothing observing the model is notified by this
                    // write.
                    signupModelValue.TermsAndConditions = callbackArg_0;
                }
            }
        }
    };
    /**
     * Same pattern for the email input: each change reported by the text watcher is read as a
     * String through getTextString and stored in signupModel.Email.
     */
    private InverseBindingListener signUpEmailAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.signupModel.Email
            //         is viewModel.signupModel.Email = callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(signUpEmailAddress);
            // localize variables for thread safety
            // viewModel
            SignupViewModel viewModel = mSignupViewModel;
            // viewModel.signupModel
            SignupModel signupModelValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.signupModel != null
            boolean viewModelSignupModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                signupModelValue = viewModel.signupModel;

                viewModelSignupModelJavaLangObjectNull = (signupModelValue) != (null);
                if (viewModelSignupModelJavaLangObjectNull) {




                    signupModelValue.Email = callbackArg_0;
                }
            }
        }
    };
    /**
     * Copies the full-name input into signupModel.Name, with the same two null checks as the other
     * listeners.
     */
    private InverseBindingListener signUpFullNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.signupModel.Name
            //         is viewModel.signupModel.Name = callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(signUpFullName);
            // localize variables for thread safety
            // viewModel
            SignupViewModel viewModel = mSignupViewModel;
            // viewModel.signupModel
            SignupModel signupModelValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.signupModel != null
            boolean viewModelSignupModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                signupModelValue = viewModel.signupModel;

                viewModelSignupModelJavaLangObjectNull = (signupModelValue) != (null);
                if (viewModelSignupModelJavaLangObjectNull) {




                    signupModelValue.Name = callbackArg_0;
                }
            }
        }
    };
    /**
     * Copies the password text into signupModel.Password as typed, with the same null checks;
     * nothing is stored while no model is set.
     */
    private InverseBindingListener signUpPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.signupModel.Password
            //         is viewModel.signupModel.Password = callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(signUpPassword);
            // localize variables for thread safety
            // viewModel
            SignupViewModel viewModel = mSignupViewModel;
            // viewModel.signupModel
            SignupModel signupModelValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.signupModel != null
            boolean viewModelSignupModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                signupModelValue = viewModel.signupModel;

                viewModelSignupModelJavaLangObjectNull = (signupModelValue) != (null);
                if (viewModelSignupModelJavaLangObjectNull) {




                    signupModelValue.Password = callbackArg_0;
                }
            }
        }
    };

    // all bindings start out dirty
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 12-slot array. Slots 0 to 7 hold views tagged for
     * expressions, and slots 8 to 11 hold the ids listed in sViewsWithIds.
     */
    public OnboardingRegisterFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private OnboardingRegisterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable registration slots: 0 for ValidationMessage, 1 for
        // showProgress and 2 for the view model, matching the cases in onFieldChange. The view
        // arguments follow the base constructor's order, not slot order; for example, slot 5 is
        // the terms checkbox.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that marked the expression-bound views once they have been captured.
        this.checkboxTermsPrivacy.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.onboardingRegisterButtonSubmit.setTag(null);
        this.signUpEmailAddress.setTag(null);
        this.signUpFullName.setTag(null);
        this.signUpPassword.setTag(null);
        this.signupMessage.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full pass. Until executeBindings runs, no view shows model values
        // and no listener is attached.
        invalidateAll();
    }

    /**
     * Sets only bit 0x8, but that bit lies inside every mask executeBindings tests (0xf, 0xd, 0xe,
     * 0xc and 0x8). The next pass therefore recomputes every value and reattaches every listener.
     * Overwriting instead of OR-ing loses nothing, because 0x8 already reaches every branch.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any bit is left that executeBindings has not yet cleared, including the initial
     * value of -1.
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
     * Entry point for callers that hold only a variable id. Any id other than 102 leaves the state
     * untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 102: signupViewModel
        if (102 == variableId) {
            setSignupViewModel((SignupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSignupViewModel(@Nullable SignupViewModel SignupViewModel) {
        // Registers the new view model in slot 2, so its property changes reach onFieldChange case
        // 2.
        updateRegistration(2, SignupViewModel);
        this.mSignupViewModel = SignupViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside masks 0xd, 0xe and 0xc, so every model-driven view is
            // recomputed. Bit 0x8 is not set, so the listeners stay as they are.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the signupViewModel variable changed before the
        // rebind is requested.
        notifyPropertyChanged(102);
        super.requestRebind();
    }

    /**
     * Routes a change from registration slot localFieldId to its handler. Each handler sets one
     * dirty bit and returns true only when fieldId is 0. The boolean reports whether the change
     * dirtied the binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSignupViewModelSignupModelValidationMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSignupViewModelSignupModelShowProgress((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSignupViewModel((com.dornevik.eventapp.onboarding.signup.SignupViewModel) object, fieldId);
        }
        // An unknown slot id marks nothing and reports no change.
        return false;
    }
    /**
     * A change here sets bit 0x1, which only mask 0xd contains. For example, a new message updates
     * the message text and its visibility but leaves the inputs and the progress bar alone.
     */
    private boolean onChangeSignupViewModelSignupModelValidationMessage(androidx.databinding.ObservableField<java.lang.String> SignupViewModelSignupModelValidationMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only mask 0xe contains, so only the progress bar and the submit button's
     * enabled state are refreshed.
     */
    private boolean onChangeSignupViewModelSignupModelShowProgress(androidx.databinding.ObservableField<java.lang.Boolean> SignupViewModelSignupModelShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets the same bit 0x4 as setSignupViewModel, so a property change on the view model
     * recomputes every model-driven view.
     */
    private boolean onChangeSignupViewModel(SignupViewModel SignupViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Turns the dirty bits into view updates. It first computes each value under its mask, then
     * writes the values to views, grouped by mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and resets them under the lock. A change that arrives
        // during this pass then sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String signupModelValidationMessageGet = null;
        boolean showProgressGet = false;
        java.lang.String signupModelEmail = null;
        androidx.databinding.ObservableField<java.lang.String> signupModelValidationMessage = null;
        // Read once into a local, so the whole pass works with one view model even if the field is
        // replaced while the pass runs.
        com.dornevik.eventapp.onboarding.signup.SignupViewModel signupViewModel = mSignupViewModel;
        java.lang.String signupModelName = null;
        int signupModelValidationMessageViewVISIBLEViewGONE = 0;
        com.dornevik.eventapp.onboarding.signup.SignupModel signupModelValue = null;
        java.lang.String signupModelPassword = null;
        boolean showProgress = false;
        androidx.databinding.ObservableField<java.lang.Boolean> signupModelShowProgress = null;
        int signupModelShowProgressViewVISIBLEViewGONE = 0;
        boolean signupModelTermsAndConditions = false;
        boolean viewModelSignupModelValidationMessageJavaLangObjectNull = false;

        // bind: @{viewModel.signupModel.Email}
        // api: @InverseBindingAdapter(attribute = "android:text", event = "android:textAttrChanged")
        androidx.databinding.InverseBindingListener signUpEmailAddressandroidTextAttrChanged = this.signUpEmailAddressandroidTextAttrChanged;
        // bind: @{viewModel.signupModel.Name}
        // api: @InverseBindingAdapter(attribute = "android:text", event = "android:textAttrChanged")
        androidx.databinding.InverseBindingListener signUpFullNameandroidTextAttrChanged = this.signUpFullNameandroidTextAttrChanged;
        // bind: @{viewModel.signupModel.Password}
        // api: @InverseBindingAdapter(attribute = "android:text", event = "android:textAttrChanged")
        androidx.databinding.InverseBindingListener signUpPasswordandroidTextAttrChanged = this.signUpPasswordandroidTextAttrChanged;
        // bind: @{viewModel.signupModel.TermsAndConditions}
        // api: @InverseBindingAdapter(attribute = "android:checked", event = "android:checkedAttrChanged")
        androidx.databinding.InverseBindingListener checkboxTermsPrivacyandroidCheckedAttrChanged = this.checkboxTermsPrivacyandroidCheckedAttrChanged;

        // Mask 0xf covers bits 0 to 3, so any pending change reads the model. If the view model is
        // null, signupModelValue stays null and every value below keeps its default: null for
        // strings, false for booleans.
        if ((dirtyFlags & 0xfL) != 0) {


                if (signupViewModel != null) {
                    // read viewModel.signupModel
                    signupModelValue = signupViewModel.signupModel;
                }


                // Runs when bit 0x1, 0x4 or 0x8 is set.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (signupModelValue != null) {
                            // read viewModel.signupModel.ValidationMessage
                            signupModelValidationMessage = signupModelValue.ValidationMessage;
                        }
                        // Points slot 0 at whichever ValidationMessage field the current model
                        // holds, so a swapped model's field is observed instead of the old one.
                        updateRegistration(0, signupModelValidationMessage);


                        // Example: a message of "Email required" gives VISIBLE together with that
                        // text. A null field or a null value gives GONE, and the text is set to
                        // null.
                        if (signupModelValidationMessage != null) {
                            // read viewModel.signupModel.ValidationMessage.get()
                            signupModelValidationMessageGet = signupModelValidationMessage.get();
                        }


                        // read viewModel.signupModel.ValidationMessage.get() == null
                        viewModelSignupModelValidationMessageJavaLangObjectNull = (signupModelValidationMessageGet) == (null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelSignupModelValidationMessageJavaLangObjectNull) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // read viewModel.signupModel.ValidationMessage.get() == null ? View.GONE : View.VISIBLE
                    signupModelValidationMessageViewVISIBLEViewGONE = ((viewModelSignupModelValidationMessageJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // Runs when bit 0x2, 0x4 or 0x8 is set.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (signupModelValue != null) {
                            // read viewModel.signupModel.showProgress
                            signupModelShowProgress = signupModelValue.showProgress;
                        }
                        // Points slot 1 at the current model's showProgress field, in the same way
                        // as slot 0 above.
                        updateRegistration(1, signupModelShowProgress);


                        // safeUnbox turns a null Boolean into false. A field holding null
                        // therefore acts as no progress: the bar is GONE and the button is
                        // enabled.
                        if (signupModelShowProgress != null) {
                            // read viewModel.signupModel.showProgress.get()
                            showProgressGet = ViewDataBinding.safeUnbox(signupModelShowProgress.get());
                        }
                    if((dirtyFlags & 0xeL) != 0) {
                        if(showProgressGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read !viewModel.signupModel.showProgress.get()
                        showProgress = !showProgressGet;


                    // read viewModel.signupModel.showProgress.get() ? View.VISIBLE : View.GONE
                    signupModelShowProgressViewVISIBLEViewGONE = ((showProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            // Runs only for 0x4 or 0x8. Name, Email, Password and TermsAndConditions are plain
            // fields, so they reach the views only when the view model is set or everything is
            // invalidated, not when they change on their own.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (signupModelValue != null) {
                        // read viewModel.signupModel.Email
                        signupModelEmail = signupModelValue.Email;
                        // read viewModel.signupModel.Name
                        signupModelName = signupModelValue.Name;
                        // read viewModel.signupModel.Password
                        signupModelPassword = signupModelValue.Password;
                        // read viewModel.signupModel.TermsAndConditions
                        signupModelTermsAndConditions = signupModelValue.TermsAndConditions;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // On the first pass these writes happen before the watchers below are attached in the
            // same pass.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxTermsPrivacy, signupModelTermsAndConditions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signUpEmailAddress, signupModelEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signUpFullName, signupModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signUpPassword, signupModelPassword);
        }
        // Bit 0x8 is set only by invalidateAll, so listeners are attached once per full
        // invalidation and not on every model change.
        if ((dirtyFlags & 0x8L) != 0) {

            // The null callback means no extra checked-change handler is added; only the inverse
            // listener is hooked up.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxTermsPrivacy, (CompoundButton.OnCheckedChangeListener)null, checkboxTermsPrivacyandroidCheckedAttrChanged);
            // mCallback1 forwards each click to _internalCallbackOnClick with source id 1.
            this.onboardingRegisterButtonSubmit.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signUpEmailAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, signUpEmailAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signUpFullName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, signUpFullNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signUpPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, signUpPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView7.setVisibility(signupModelShowProgressViewVISIBLEViewGONE);
            // The enabled state is the opposite of showProgress. For example, when showProgress is
            // true the bar is VISIBLE and the button is disabled.
            this.onboardingRegisterButtonSubmit.setEnabled(showProgress);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Text and visibility are always updated together, so a cleared message both empties
            // and hides the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signupMessage, signupModelValidationMessageGet);
            this.signupMessage.setVisibility(signupModelValidationMessageViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.dornevik.eventapp.onboarding.signup.SignupViewModel signupViewModel = mSignupViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Every click from this binding is handled the same way. When no view model is set, the
        // click does nothing.
        viewModelJavaLangObjectNull = (signupViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The view model works with signupModel, which the inverse listeners keep in step with
            // the inputs.
            signupViewModel.registerAccount();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.signupModel.ValidationMessage
        flag 1 (0x2L): viewModel.signupModel.showProgress
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.signupModel.ValidationMessage.get() == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): viewModel.signupModel.ValidationMessage.get() == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.signupModel.showProgress.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.signupModel.showProgress.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
