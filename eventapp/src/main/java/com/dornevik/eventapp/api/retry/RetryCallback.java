/*
 * A Retrofit callback that re-sends a call after each transport failure, with growing delays,
 * before giving up through onFailedAfterRetry. HTTP error replies go to the subclass's onResponse
 * and are not retried.
 */
package com.dornevik.eventapp.api.retry;

import android.os.Handler;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;

public abstract class RetryCallback<T> implements Callback<T> {

    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY = 3000;

    private int retryCount = 0;

    public abstract void onFailedAfterRetry(Throwable t);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The counter never resets, so the 11th failure gives up; delays grow linearly from 3000
        // ms to 30000 ms.
        if (++retryCount <= RETRY_COUNT) {
            int delay = retryCount * RETRY_DELAY;
            Timber.d("Retrying with delay %s.", delay);
            // new Handler() binds to the calling thread's Looper, which that thread must have.
            new Handler().postDelayed(() -> retry(call), delay);
        } else {
            onFailedAfterRetry(t);
        }
    }

    private void retry(Call<T> call) {
        // A Retrofit Call runs only once, so a clone is enqueued with this same callback to keep
        // the count.
        call.clone().enqueue(this);
    }
}
