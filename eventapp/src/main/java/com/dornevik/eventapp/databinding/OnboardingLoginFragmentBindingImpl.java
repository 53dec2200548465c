/*
 * Binds the login layout to a LoginViewModel and keeps the two in step in both directions. Setting
 * the model, or a change notification from it or from its data model's showProgress and validation
 * fields, ORs a bit into mDirtyFlags under a lock and requests a rebind. executeBindings then
 * takes and clears those bits and refreshes only the views each bit covers. Text typed into the
 * username and password inputs is copied back into the data model by two listeners, and a click on
 * the login button calls performLogin on whatever model is current at click time.
 */
package com.dornevik.eventapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OnboardingLoginFragmentBindingImpl extends OnboardingLoginFragmentBinding implements com.dornevik.eventapp.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no id-only views, so mapBindings fills the six slots
     * without include or id lookups.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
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
     * Slot 5 of the mapped views has no public field; executeBindings drives only its visibility,
     * from showProgress.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    /**
     * Looks up six views under root and hands the array to the private constructor; the slot
     * indexes used there must match the layout.
     */
    public OnboardingLoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OnboardingLoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 is showProgress, 1 is validation and 2 is the
        // view model, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            );
        // Each mapped view's tag is reset to null after lookup, and setRootTag then ties this
        // binding to root so it can be retrieved from that view later.
        this.loginMessage.setTag(null);
        this.loginPassword.setTag(null);
        this.loginUsername.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mmtFragmentLoginButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.dornevik.eventapp.generated.callback.OnClickListener(this, 1);
        // The click callback and the two inverse listeners must exist before this call, because
        // the first pass with the full-rebind bit attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough: 0x8 satisfies every mask tested in
                // executeBindings (0xf, 0xc, 0xd, 0xe and 0x8), so the next pass refreshes every
                // view and attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings rather than running it, so several invalidations before the
        // next pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit, including the initial all-ones value, means the views are out of
            // date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 57 is the only variable id this binding accepts; any other id returns false, so the
        // caller knows nothing was set.
        if (57 == variableId) {
            setLoginViewModel((com.dornevik.eventapp.onboarding.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable com.dornevik.eventapp.onboarding.login.LoginViewModel LoginViewModel) {
        // Moves slot 2's change listener from the old model to the new one, or drops it for null,
        // so notifications from a replaced model no longer mark this binding dirty.
        updateRegistration(2, LoginViewModel);
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // Bit 0x4 reaches the 0xc, 0xd and 0xe masks. A new model therefore refreshes the
            // credential texts, the progress bar, the button state and the message, but not the
            // listeners, which stay attached from the first pass.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the variable with id 57 changed.
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true reports that a bit
        // was set, so the base class requests a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelDataModelShowProgress((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelDataModelValidation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLoginViewModel((com.dornevik.eventapp.onboarding.login.LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelDataModelShowProgress(androidx.databinding.ObservableField<java.lang.Boolean> LoginViewModelDataModelShowProgress, int fieldId) {
        // Only a notification with fieldId 0 counts as a change; any other id leaves the flags
        // untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelDataModelValidation(androidx.databinding.ObservableField<java.lang.String> LoginViewModelDataModelValidation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModel(com.dornevik.eventapp.onboarding.login.LoginViewModel LoginViewModel, int fieldId) {
        // For the view model too, only fieldId 0 sets a bit. Plain fields such as
        // dataModel.userName therefore reach the inputs only through such a notification or
        // through a new model.
        if (fieldId == 0) {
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
        // Copying and clearing under the lock means that bits set by a change arriving during this
        // pass trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginViewModelDataModelPasswordAndroidStringLoginLoginPasswordGetTextValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGet = false;
        int loginViewModelDataModelShowProgressAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int loginMessageAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        java.lang.String loginViewModelDataModelUserNameAndroidStringLoginLoginUsernameGetTextValue = null;
        com.dornevik.eventapp.onboarding.login.LoginViewModel loginViewModel = mLoginViewModel;
        java.lang.String loginViewModelDataModelValidationGet = null;
        boolean loginViewModelDataModelValidationGetJavaLangObjectNull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGetAndroidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGetInvertLoginViewModelDataModelShowProgressGet = false;
        androidx.databinding.ObservableField<java.lang.String> loginViewModelDataModelValidation = null;
        androidx.databinding.ObservableField<java.lang.Boolean> loginViewModelDataModelShowProgress = null;
        com.dornevik.eventapp.onboarding.login.LoginDataModel loginViewModelDataModel1 = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGetInvertLoginViewModelDataModelShowProgressGet = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // read loginViewModel.dataModel
                loginViewModelDataModel1 = (loginViewModel != null) ? loginViewModel.dataModel : null;

            // username and password are plain fields, read only for a new model or a full rebind;
            // a null data model leaves both null, and the inputs then show empty.
            if ((dirtyFlags & 0xcL) != 0) {
                if (loginViewModelDataModel1 != null) {
                    // read loginViewModel.dataModel.password
                    loginViewModelDataModelPasswordAndroidStringLoginLoginPasswordGetTextValue = loginViewModelDataModel1.password;
                    // read loginViewModel.dataModel.userName
                    loginViewModelDataModelUserNameAndroidStringLoginLoginUsernameGetTextValue = loginViewModelDataModel1.userName;
                }
            }
                if ((dirtyFlags & 0xdL) != 0) {
                    // read loginViewModel.dataModel.showProgress
                    loginViewModelDataModelShowProgress = (loginViewModelDataModel1 != null) ? loginViewModelDataModel1.showProgress : null;
                    // Re-registering on every pass moves slot 0's listener to whichever
                    // ObservableField the data model now holds, or removes it when there is none.
                    updateRegistration(0, loginViewModelDataModelShowProgress);
                    // safeUnbox maps a null Boolean, or a missing field, to false. For example,
                    // showProgress holding null hides the progress bar and leaves the button
                    // enabled.
                    androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGet = androidx.databinding.ViewDataBinding.safeUnbox((loginViewModelDataModelShowProgress != null) ? loginViewModelDataModelShowProgress.get() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(loginViewModel.dataModel.showProgress.get())?android.view.View.VISIBLE:android.view.View.GONE
                    loginViewModelDataModelShowProgressAndroidViewViewVISIBLEAndroidViewViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(loginViewModel.dataModel.showProgress.get())
                    androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGetInvertLoginViewModelDataModelShowProgressGet = !androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGet;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(loginViewModelDataModelShowProgress.get()))
                    androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGetAndroidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGetInvertLoginViewModelDataModelShowProgressGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGetInvertLoginViewModelDataModelShowProgressGet);
                }
                // Message visibility depends only on null: an empty string still makes
                // loginMessage VISIBLE, while null hides it.
                if ((dirtyFlags & 0xeL) != 0) {
                    // read loginViewModel.dataModel.validation
                    loginViewModelDataModelValidation = (loginViewModelDataModel1 != null) ? loginViewModelDataModel1.validation : null;
                    // Same re-registration as for slot 0, here for the validation field in slot 1.
                    updateRegistration(1, loginViewModelDataModelValidation);


                    // read loginViewModel.dataModel.validation.get()
                    loginViewModelDataModelValidationGet = (loginViewModelDataModelValidation != null) ? loginViewModelDataModelValidation.get() : null;

                    // read loginViewModel.dataModel.validation.get() == null
                    loginViewModelDataModelValidationGetJavaLangObjectNull = loginViewModelDataModelValidationGet == null;
                if((dirtyFlags & 0xeL) != 0) {
                    if(loginViewModelDataModelValidationGetJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }



                    // read (loginViewModel.dataModel.validation.get() == null)?android.view.View.GONE:android.view.View.VISIBLE
                    loginMessageAndroidViewViewVISIBLEAndroidViewViewGONE = ((loginViewModelDataModelValidationGetJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // Text and visibility come from the same read of validation, so they always agree; this
        // runs for validation changes, a new model or a full rebind.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginMessage, loginViewModelDataModelValidationGet);
            this.loginMessage.setVisibility(loginMessageAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // TextViewBindingAdapter.setText leaves an input alone when its text already matches,
            // so writing back what the user typed does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginPassword, loginViewModelDataModelPasswordAndroidStringLoginLoginPasswordGetTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginUsername, loginViewModelDataModelUserNameAndroidStringLoginLoginUsernameGetTextValue);
        }
        // Listeners are attached only on the full-rebind bit, which invalidateAll sets; they read
        // mLoginViewModel when they fire, so swapping the model later needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginUsername, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginUsernameandroidTextAttrChanged);
            this.mmtFragmentLoginButton.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView5.setVisibility(loginViewModelDataModelShowProgressAndroidViewViewVISIBLEAndroidViewViewGONE);
            // The button is enabled exactly when progress is hidden. showProgress true gives
            // progress VISIBLE and the button disabled; false or null gives GONE and the button
            // enabled.
            this.mmtFragmentLoginButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGetAndroidxDatabindingViewDataBindingSafeUnboxLoginViewModelDataModelShowProgressGetInvertLoginViewModelDataModelShowProgressGet);
        }
    }

    /**
     * sourceId is not checked because mCallback21, created with id 1, is the only callback. The
     * model is read into a local once, so the null check and the call see the same object.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // loginViewModel
        com.dornevik.eventapp.onboarding.login.LoginViewModel loginViewModel = mLoginViewModel;
        // loginViewModel != null
        boolean loginViewModelJavaLangObjectNull = false;



        loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
        if (loginViewModelJavaLangObjectNull) {


            loginViewModel.performLogin();
        }
    }

    /**
     * Fires when the password input's text changes and copies that text into dataModel.password.
     * It does nothing while the model or the data model is null, and the plain field write sends
     * no notification, so no rebind follows.
     */
    private androidx.databinding.InverseBindingListener loginPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginViewModel.dataModel.password
            // loginViewModel
            com.dornevik.eventapp.onboarding.login.LoginViewModel loginViewModel = mLoginViewModel;
            // loginViewModel != null
            boolean loginViewModelJavaLangObjectNull = false;
            // loginViewModel.dataModel
            com.dornevik.eventapp.onboarding.login.LoginDataModel loginViewModelDataModel = null;
            // loginViewModel.dataModel != null
            boolean loginViewModelDataModelJavaLangObjectNull = false;
            // text of loginPassword
            java.lang.String loginPasswordGetTextloginViewModelDataModelPassword = null;



            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {




                loginViewModelDataModel = loginViewModel.dataModel;

                loginViewModelDataModelJavaLangObjectNull = (loginViewModelDataModel) != (null);
                if (loginViewModelDataModelJavaLangObjectNull) {




                    loginPasswordGetTextloginViewModelDataModelPassword = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginPassword);
                    loginViewModelDataModel.password = loginPasswordGetTextloginViewModelDataModelPassword;
                }
            }
        }
    };
    /**
     * Same as the password listener, here for the username input and dataModel.userName.
     */
    private androidx.databinding.InverseBindingListener loginUsernameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginViewModel.dataModel.userName
            // loginViewModel
            com.dornevik.eventapp.onboarding.login.LoginViewModel loginViewModel = mLoginViewModel;
            // loginViewModel != null
            boolean loginViewModelJavaLangObjectNull = false;
            // loginViewModel.dataModel
            com.dornevik.eventapp.onboarding.login.LoginDataModel loginViewModelDataModel = null;
            // loginViewModel.dataModel != null
            boolean loginViewModelDataModelJavaLangObjectNull = false;
            // text of loginUsername
            java.lang.String loginUsernameGetTextloginViewModelDataModelUserName = null;



            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {




                loginViewModelDataModel = loginViewModel.dataModel;

                loginViewModelDataModelJavaLangObjectNull = (loginViewModelDataModel) != (null);
                if (loginViewModelDataModelJavaLangObjectNull) {




                    loginUsernameGetTextloginViewModelDataModelUserName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginUsername);
                    loginViewModelDataModel.userName = loginUsernameGetTextloginViewModelDataModelUserName;
                }
            }
        }
    };
    // dirty flags: 0x1 showProgress, 0x2 validation, 0x4 loginViewModel, 0x8 full rebind;
    // 0x10-0x80 record which visibility branch was taken
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
