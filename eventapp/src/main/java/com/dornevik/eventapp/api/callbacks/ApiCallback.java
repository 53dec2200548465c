package com.dornevik.eventapp.api.callbacks;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit callback that hands a successful response body to {@link #onSuccess(Object)} and every
 * failure (network error or unsuccessful HTTP status) to {@link #onFailure(Throwable)}, on the main thread as Retrofit
 * does on Android (on a plain JVM Retrofit calls back on its own threads).
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public void onSuccess(T response) {
    }

    public void onFailure(Throwable error) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onMainThread(() -> {
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                onFailure(new HttpException(response));
            }
        });
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onMainThread(() -> onFailure(t));
    }

    private static void onMainThread(Runnable callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
