/*
 * Declares the binding for the registration layout. It holds final references to the buttonPrivacy
 * and buttonTerms texts, the checkboxNieuwsbrief and checkboxTermsPrivacy checkboxes, the submit
 * button container, the email, full name and password inputs, an image and a message text, plus
 * the SignupViewModel variable. The static factories inflate onboarding_register_fragment, or bind
 * an existing view of it, through the data binding library, using the default component unless one
 * is given. Storing the model and refreshing the views is left to a subclass's setSignupViewModel.
 */
package com.dornevik.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.onboarding.signup.SignupViewModel;

public abstract class OnboardingRegisterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView buttonPrivacy;

  @NonNull
  public final AppCompatTextView buttonTerms;

  @NonNull
  public final CheckBox checkboxNieuwsbrief;

  @NonNull
  public final CheckBox checkboxTermsPrivacy;

  @NonNull
  public final FrameLayout onboardingRegisterButtonSubmit;

  @NonNull
  public final TextInputEditText signUpEmailAddress;

  @NonNull
  public final TextInputEditText signUpFullName;

  @NonNull
  public final ImageView signUpImage;

  @NonNull
  public final TextInputEditText signUpPassword;

  @NonNull
  public final TextView signupMessage;

  /**
   * Holds the last model given to the subclass setter; getSignupViewModel returns it as is, so it
   * is null until one is set.
   */
  @Bindable
  protected SignupViewModel mSignupViewModel;

  /**
   * _localFieldCount sizes the base class's table of observable slots that the subclass registers
   * in; each view reference is fixed for the binding's lifetime.
   */
  protected OnboardingRegisterFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView buttonPrivacy, AppCompatTextView buttonTerms,
      CheckBox checkboxNieuwsbrief, CheckBox checkboxTermsPrivacy,
      FrameLayout onboardingRegisterButtonSubmit, TextInputEditText signUpEmailAddress,
      TextInputEditText signUpFullName, ImageView signUpImage, TextInputEditText signUpPassword,
      TextView signupMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPrivacy = buttonPrivacy;
    this.buttonTerms = buttonTerms;
    this.checkboxNieuwsbrief = checkboxNieuwsbrief;
    this.checkboxTermsPrivacy = checkboxTermsPrivacy;
    this.onboardingRegisterButtonSubmit = onboardingRegisterButtonSubmit;
    this.signUpEmailAddress = signUpEmailAddress;
    this.signUpFullName = signUpFullName;
    this.signUpImage = signUpImage;
    this.signUpPassword = signUpPassword;
    this.signupMessage = signupMessage;
  }

  /**
   * getSignupViewModel only reads mSignupViewModel, so an implementation has to store the model
   * there for the getter to return it.
   */
  public abstract void setSignupViewModel(@Nullable SignupViewModel signupViewModel);

  @Nullable
  public SignupViewModel getSignupViewModel() {
    return mSignupViewModel;
  }

  /**
   * Inflates under parent so the root gets its layout params; with attachToParent false the caller
   * adds the root itself.
   */
  @NonNull
  public static OnboardingRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets callers supply their own binding component; a null component is passed through as is.
   */
  @NonNull
  @Deprecated
  public static OnboardingRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<OnboardingRegisterFragmentBinding>inflateInternal(inflater, R.layout.onboarding_register_fragment, parent, attachToParent, component);
  }

  /**
   * With no parent, the root is inflated detached and without parent layout params.
   */
  @NonNull
  public static OnboardingRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OnboardingRegisterFragmentBinding>inflateInternal(inflater, R.layout.onboarding_register_fragment, null, false, component);
  }

  /**
   * For a view already inflated from onboarding_register_fragment, using the default component;
   * the result is cast to this type.
   */
  @NonNull
  public static OnboardingRegisterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingRegisterFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (OnboardingRegisterFragmentBinding)bind(component, view, R.layout.onboarding_register_fragment);
  }
}
