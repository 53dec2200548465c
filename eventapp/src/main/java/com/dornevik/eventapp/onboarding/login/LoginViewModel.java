/*
 * Checks the login form held in dataModel, sends the trimmed user name and the password as typed
 * to the account service, and reports the result through dataModel's observable fields and the
 * optional LoginListener. The progress flag is raised just before the request and lowered as the
 * first step of both callbacks. storeAccount is static and is also called by SignupViewModel, so
 * both flows keep an account the same way.
 */
package com.dornevik.eventapp.onboarding.login;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.RetrofitApiClient;
import com.dornevik.eventapp.api.models.LoginModel;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.UserSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/** Logs in with user name and password (POST /android/login) and keeps the account in the user settings. */
public class LoginViewModel extends BaseObservable {

    public final LoginDataModel dataModel = new LoginDataModel();

    private final LoginListener loginListener;

    public LoginViewModel(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void performLogin() {
        // TextUtils.isEmpty treats null and empty alike; a name of only spaces passes this check
        // and is sent trimmed to an empty string.
        if (TextUtils.isEmpty(dataModel.userName) || TextUtils.isEmpty(dataModel.password)) {
            dataModel.validation.set(EventApp.getApp().getString(R.string.onboarding_log_in_error_dialog_wrong));
            return;
        }

        // Clears an earlier message first, so an old error is not shown while the request runs.
        dataModel.validation.set(null);
        dataModel.showProgress.set(true);

        RetrofitApiClient.getAccountService().Login(dataModel.userName.trim(), dataModel.password).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                dataModel.showProgress.set(false);
                LoginModel model = response.body();
                // Retrofit gives a null body for non-2xx answers, so those land in the else branch
                // together with a 2xx body whose IsOk is false.
                if (model != null && model.IsOk) {
                    storeAccount(model);
                    if (loginListener != null) loginListener.onLoginSuccess(model.IsNewUser);
                } else {
                    dataModel.validation.set(EventApp.getApp().getString(R.string.onboarding_log_in_error_dialog_wrong));
                    // Passes the HTTP status, for example 401 for a rejected request, or 200 when
                    // the body said IsOk false.
                    if (loginListener != null) loginListener.onLoginFailed(response.code());
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // onFailure means no answer came at all (network error or cancellation), so the
                // listener gets reason 0.
                Timber.d("Login failed: %s", t.getMessage());
                dataModel.showProgress.set(false);
                dataModel.validation.set(EventApp.getApp().getString(R.string.dialog_shared_network_error_message));
                if (loginListener != null) loginListener.onLoginFailed(0);
            }
        });
    }

    /** Keeps the logged-in account, as the Facebook sign-up does. */
    public static void storeAccount(LoginModel model) {
        UserSettings us = new UserSettings();
        us.setUserGuid(model.UserGuid);
        us.setUserNaam(model.Naam);
        us.setUserName(model.UserName);
        // The photo URL is written only when present, so a login without one leaves an earlier
        // stored URL in place.
        if (model.AccountStatus != null && !TextUtils.isEmpty(model.AccountStatus.PasfotoUrl)) {
            BaseAppSettings.get().setPasFotoUrl(model.AccountStatus.PasfotoUrl);
        }
    }
}
