/*
 * Injects the GPS tracking service through Hilt's service component when the service is created,
 * and stops tracking from a coroutine tied to the service's lifecycle. The component manager is
 * created lazily and shared between componentManager and generatedComponent. The injected flag
 * keeps injection to a single run.
 */
package tracking;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import nu.veldezo.event_core.gps_tracking.GpsTrackingService;
import nu.veldezo.event_core.gps_tracking.GpsTrackingServiceInjector;

/** Hilt base of GpsTrackingService (what Hilt generates for @AndroidEntryPoint on a LifecycleService): injects it when it is created. */
public abstract class TrackingService extends LifecycleService implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager sees a manager that another thread
     * has fully built.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the injected fields are already set while
        // LifecycleService's own onCreate runs.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the manager is created at most once, and the lock is taken only
        // while it is still null.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // Setting the flag first makes any later inject call, including one from a subclass, a
        // no-op.
        if (!injected) {
            injected = true;
            ((GpsTrackingServiceInjector) generatedComponent()).injectGpsTrackingService((GpsTrackingService) this);
        }
    }

    /** Stops tracking: no more positions, the session ends, the service stops. */
    public final void stopTracking() {
        // The stop coroutine runs in the service's lifecycleScope, so it is cancelled if the
        // service is destroyed before it runs.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new StopServiceCoroutine((GpsTrackingService) this, null));
    }
}
