/*
 * Sends Facebook access tokens to the account service through asynchronous Retrofit calls and
 * reports each outcome through an ApiCallback. The register path sends the token with a fixed user
 * source and, when the body is OK, stores the returned identity in UserSettings before calling
 * onSuccess. The publish path wraps the token in a single profile-field update.
 */
package com.dornevik.eventapp.onboarding;

import com.facebook.AccessToken;
import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.RetrofitApiClient;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.GenericModel;
import com.dornevik.eventapp.api.models.LoginModel;
import com.dornevik.eventapp.api.models.UserProfileUpdate;
import com.dornevik.eventapp.onboarding.signup.UserSource;
import com.dornevik.eventapp.settings.UserSettings;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class AccountManager {

    public static void syncFacebookAccesTokenOnRegister(BaseApplication application, String fbAccessToken, final ApiCallback<LoginModel> onSyncSuccess) {

        // The analytics event is sent before the request, so it is recorded even when the call
        // later fails.
        AnalyticsWrapper.INSTANCE.sendEvent(application.getString(R.string.analytics_account_facebook_connect));
        UserSource _Source = UserSource.Event;
        Call<LoginModel> call = RetrofitApiClient.getAccountService().ConnectFacebook(fbAccessToken, _Source);

        call.enqueue(new retrofit2.Callback<LoginModel>() {

            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                // Retrofit gives a null body for non-2xx responses, and that case leads to the
                // HttpException branch below.
                LoginModel model = response.body();
                if (model!=null) {
                    if (model.IsOk) {
                        // The identity is saved before onSuccess runs, so the callback can already
                        // read the stored user.
                        UserSettings us = new UserSettings();
                        us.setUserGuid(model.UserGuid);
                        us.setUserNaam(model.Naam);
                        us.setUserName(model.UserName);
                        onSyncSuccess.onSuccess(model);
                    } else
                    {
                        // Here the server answered but rejected the login, and the failure is
                        // passed with a null throwable, so onFailure handlers must accept null.
                        onSyncSuccess.onFailure(null);
                    }
                } else {
                    onSyncSuccess.onFailure(new HttpException(response));
                }

            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // This path covers network errors or responses that could not be converted.
                Timber.d("Error: %s" , t.getMessage());
                onSyncSuccess.onFailure(t);

            }
        });

    }

    public static void syncPublishAccessTokenWithServer(AccessToken facebookToken, final ApiCallback<GenericModel> onSyncSuccess) {

        List<UserProfileUpdate> updates = new ArrayList<>();
        // The list holds exactly one field update, the raw token string.
        updates.add(new UserProfileUpdate(UserProfileUpdate.UserProfileField.FacebookAccessToken,facebookToken.getToken()));

        retrofit2.Call<GenericModel> call = RetrofitApiClient.getAccountService().UpdateUserProfile(updates);
        call.enqueue(new retrofit2.Callback<GenericModel>() {
            @Override
            public void onResponse(Call<GenericModel> call, Response<GenericModel> response) {
                // Every HTTP response reaches onSuccess, including error statuses where body() is
                // null, so handlers must accept a null model.
                onSyncSuccess.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<GenericModel> call, Throwable t) {
                onSyncSuccess.onFailure(t);

            }
        });

    }
}
