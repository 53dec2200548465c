package com.dornevik.eventapp.onboarding.login;

import androidx.databinding.ObservableField;

/** What the login form shows and edits (bound by onboarding_login_fragment). */
public class LoginDataModel {
    public String userName;
    public String password;
    public final ObservableField<Boolean> showProgress = new ObservableField<>(false);
    public final ObservableField<String> validation = new ObservableField<>();
}
