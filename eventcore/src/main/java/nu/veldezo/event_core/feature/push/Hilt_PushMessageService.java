/*
 * Keeps one lazily created ServiceComponentManager per service and casts its component to
 * PushMessageServiceInjector to fill the service's fields.
 */
package nu.veldezo.event_core.feature.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/** Hilt base of PushMessageService (what Hilt generates for @AndroidEntryPoint): injects it when it is created. */
public abstract class Hilt_PushMessageService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager set under the lock is seen by other threads that read it without
     * locking.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so the fields are set before the superclass's
        // onCreate runs.
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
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
        // The flag limits injection to once per instance, however often inject is called.
        if (!injected) {
            injected = true;
            ((PushMessageServiceInjector) generatedComponent()).injectPushMessageService((PushMessageService) this);
        }
    }
}
