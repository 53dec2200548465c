package com.dornevik.eventapp.api.callbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit callback that hands a successful response body to {@link #onSuccess(Object)} and every
 * failure (network error or unsuccessful HTTP status) to {@link #onFailure(Throwable)}.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public void onSuccess(T response) {
    }

    public void onFailure(Throwable error) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onFailure(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }
}
