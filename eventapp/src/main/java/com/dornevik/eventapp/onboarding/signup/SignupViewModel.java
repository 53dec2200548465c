/*
 * Checks the sign-up form in signupModel, then sends it with the account service's Aanmelden call
 * and reports the result as LoginViewModel does. The observable ValidationMessage and showProgress
 * fields drive the form, and the optional LoginListener hears success or failure. A successful
 * answer is kept with LoginViewModel.storeAccount, so a new account lands in the same settings as
 * a logged-in one.
 */
package com.dornevik.eventapp.onboarding.signup;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.databinding.BaseObservable;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.RetrofitApiClient;
import com.dornevik.eventapp.api.models.LoginModel;
import com.dornevik.eventapp.onboarding.login.LoginListener;
import com.dornevik.eventapp.onboarding.login.LoginViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/** Creates an account (POST /android/aanmelden) from the sign-up form and logs it in. */
public class SignupViewModel extends BaseObservable {

    public final SignupModel signupModel = new SignupModel();

    private final LoginListener loginListener;

    public SignupViewModel(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void registerAccount() {
        // The e-mail is trimmed once here, and that value is both checked and sent; a null field
        // becomes an empty string, which fails the pattern.
        String email = signupModel.Email == null ? "" : signupModel.Email.trim();
        // Checks run in order, fields and e-mail format first and the terms box second. A form
        // with a bad e-mail and unticked terms shows only the first message.
        if (TextUtils.isEmpty(signupModel.Name) || TextUtils.isEmpty(signupModel.Password) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            signupModel.ValidationMessage.set(EventApp.getApp().getString(R.string.onboarding_log_in_error_dialog_wrong));
            return;
        }
        if (!signupModel.TermsAndConditions) {
            signupModel.ValidationMessage.set(EventApp.getApp().getString(R.string.onboarding_accept_terms_terms));
            return;
        }

        signupModel.ValidationMessage.set(null);
        signupModel.showProgress.set(true);

        // Sends the trimmed e-mail, the password as typed, the trimmed name, the Nieuwsbrief flag,
        // true and UserSource.Event's ordinal. That ordinal is 0 while Event is the enum's first
        // constant, so adding a constant before it changes the number sent.
        RetrofitApiClient.getAccountService()
                .Aanmelden(email, signupModel.Password, signupModel.Name.trim(), signupModel.Nieuwsbrief, true, UserSource.Event.ordinal())
                .enqueue(new Callback<LoginModel>() {
                    @Override
                    public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                        signupModel.showProgress.set(false);
                        LoginModel model = response.body();
                        if (model != null && model.IsOk) {
                            LoginViewModel.storeAccount(model);
                            if (loginListener != null) loginListener.onLoginSuccess(model.IsNewUser);
                        } else {
                            signupModel.ValidationMessage.set(EventApp.getApp().getString(R.string.onboarding_log_in_error_dialog_wrong));
                            // Unlike login, a rejected sign-up passes 0 whatever the HTTP status,
                            // so the listener sees it the same way as no answer; the form's
                            // ValidationMessage carries the error.
                            if (loginListener != null) loginListener.onLoginFailed(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginModel> call, Throwable t) {
                        // A network failure shows the shared network message instead of the
                        // wrong-input one.
                        Timber.d("Sign-up failed: %s", t.getMessage());
                        signupModel.showProgress.set(false);
                        signupModel.ValidationMessage.set(EventApp.getApp().getString(R.string.dialog_shared_network_error_message));
                        if (loginListener != null) loginListener.onLoginFailed(0);
                    }
                });
    }
}
