/*
 * Declares the binding for the login layout: final references to the message text, the username
 * and password inputs and the login button container, plus the login view model variable. The
 * static factories inflate onboarding_login_fragment, or bind an existing view of it, through the
 * data binding library, using the default component unless one is given; storing the model and
 * refreshing the views is left to a subclass.
 */
package com.dornevik.eventapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.onboarding.login.LoginViewModel;

public abstract class OnboardingLoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginMessage;

  @NonNull
  public final TextInputEditText loginPassword;

  @NonNull
  public final TextInputEditText loginUsername;

  @NonNull
  public final FrameLayout mmtFragmentLoginButton;

  /**
   * Last model given to the subclass setter; getLoginViewModel returns it as is, so it is null
   * until one is set.
   */
  @Bindable
  protected LoginViewModel mLoginViewModel;

  /**
   * _localFieldCount sizes the base class's table of observable slots that the subclass registers
   * listeners in.
   */
  protected OnboardingLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginMessage, TextInputEditText loginPassword, TextInputEditText loginUsername,
      FrameLayout mmtFragmentLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginMessage = loginMessage;
    this.loginPassword = loginPassword;
    this.loginUsername = loginUsername;
    this.mmtFragmentLoginButton = mmtFragmentLoginButton;
  }

  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  @Nullable
  public LoginViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  /**
   * Inflates under parent so the root gets its layout params; with attachToParent false the caller
   * adds the root itself.
   */
  @NonNull
  public static OnboardingLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<OnboardingLoginFragmentBinding>inflateInternal(inflater, R.layout.onboarding_login_fragment, parent, attachToParent, component);
  }

  /**
   * With no parent, the root is inflated detached and without parent layout params.
   */
  @NonNull
  public static OnboardingLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OnboardingLoginFragmentBinding>inflateInternal(inflater, R.layout.onboarding_login_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from onboarding_login_fragment instead of inflating a new one.
   */
  @NonNull
  public static OnboardingLoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnboardingLoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (OnboardingLoginFragmentBinding)bind(component, view, R.layout.onboarding_login_fragment);
  }
}
