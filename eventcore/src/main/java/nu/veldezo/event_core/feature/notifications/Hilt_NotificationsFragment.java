/*
 * Wires Hilt into the notifications screen. It sets R.layout.fragment_notifications as the content
 * layout, wraps the host context in a Hilt context wrapper, and resolves the fragment's component
 * on first attach. Both onAttach overloads call initializeComponentContext before
 * generatedComponent, so the wrapper exists before the component manager is built. The injected
 * flag stops later attaches from resolving the component again. getContext and onGetLayoutInflater
 * hand out the wrapped context, and getDefaultViewModelProviderFactory routes view models through
 * Hilt's fragment factory.
 */
package nu.veldezo.event_core.feature.notifications;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import notificationlist.NotificationsFragmentInjector;
import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_NotificationsFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Hilt context wrapper around the attach context. initializeComponentContext creates it once,
     * and getContext returns it from then on.
     */
    public ContextWrapper componentManager;
    public final Object componentLock;
    /**
     * Volatile so that the double-checked creation in generatedComponent shows a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager generatedComponent;
    public boolean disableGetContextFix;
    /**
     * Set on the first attach, so a second onAttach call skips resolving the component.
     */
    public boolean injected;

    public Hilt_NotificationsFragment() {
        super(R.layout.fragment_notifications);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentManager;
        // The check passes only on the first attach, when the wrapper is still null, or when the
        // fragment is reattached to the same activity. A different activity would leave the
        // wrapper bound to the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Resolves the component; the injector itself is only null-checked.
            NotificationsFragmentInjector injector = (NotificationsFragmentInjector) generatedComponent();
            NotificationsFragment fragment = (NotificationsFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            NotificationsFragmentInjector injector = (NotificationsFragmentInjector) generatedComponent();
            NotificationsFragment fragment = (NotificationsFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapped context lets views inflated by this fragment reach
        // the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked read skips the lock once the manager exists. The second check inside the
        // lock stops two threads that both saw null from building two managers.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Super's factory is passed in as the fallback that Hilt's fragment factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentManager == null) {
            // Runs only once. Later calls keep the first wrapper, which is why onAttach(Activity)
            // rejects a different activity.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While the fragment is detached, super.getContext is null, so this returns null unless
        // the fix flag recorded in initializeComponentContext is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentManager;
    }
}
