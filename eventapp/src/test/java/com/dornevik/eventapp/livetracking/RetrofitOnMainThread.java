package com.dornevik.eventapp.livetracking;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Robolectric runs the app on a plain JVM, where Retrofit hands the callbacks of enqueued calls over on OkHttp's
 * threads; on Android they come on the main thread, where the screens that they update expect them. With retrofit2 in
 * a test's instrumented packages, this gives Retrofit Android's callback executor.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class RetrofitOnMainThread {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
