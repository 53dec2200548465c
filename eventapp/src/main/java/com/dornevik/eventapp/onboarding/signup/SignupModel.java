package com.dornevik.eventapp.onboarding.signup;

import androidx.databinding.ObservableField;

/** What the sign-up form shows and edits (bound by onboarding_register_fragment). */
public class SignupModel {
    public String Name;
    public String Email;
    public String Password;
    public boolean TermsAndConditions;
    public boolean Nieuwsbrief;
    public final ObservableField<String> ValidationMessage = new ObservableField<>();
    public final ObservableField<Boolean> showProgress = new ObservableField<>(false);
}
