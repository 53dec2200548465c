/*
 * Gives a bound client a weakly held reference to a service plus the intent used to bind, so
 * holding the binder alone does not keep the service alive.
 */
package com.dornevik.eventapp.workout.tracking.session;

import android.content.Intent;
import android.os.Binder;

import java.lang.ref.WeakReference;

public class LocalBinder<S> extends Binder {
    private String TAG = "LocalBinder";

    private WeakReference<S> mService;

    public Intent intent;

    public LocalBinder(S service, Intent intent) {
        mService = new WeakReference<S>(service);
        this.intent = intent;
    }

    public S getService() {
        return mService.get();
    }
}
