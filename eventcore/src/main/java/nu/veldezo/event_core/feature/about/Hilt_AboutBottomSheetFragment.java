/*
 * A Hilt base for the about sheet that passes its layout to the event bottom sheet base, wraps the
 * fragment's context and inflater in Hilt's context wrapper, and injects configBridge. Both
 * onAttach overloads run inject, which builds the wrapper once, and then injectFragment.
 * injectFragment asks the lazily built component for the singleton ConfigBridge provider.
 * getContext hands out the wrapper rather than the raw host context.
 */
package nu.veldezo.event_core.feature.about;

import aboutsheet.AboutBottomSheetGeneratedInjector;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import config.ConfigBridge;
import di.FragmentComponentImpl;
import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;
import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_AboutBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    /**
     * Created once in inject and kept across later calls; null until first attach or getContext.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext still returns the wrapper after the host context is gone.
     */
    public boolean contextWrapperActive;
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection so it runs once, even though each onAttach overload calls injectFragment.
     */
    public boolean injected = false;

    public Hilt_AboutBottomSheetFragment() {
        super(R.layout.fragment_about_bottom_sheet);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach is allowed only to the same activity; reattaching to a different one
        // throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context that carries the fragment's component.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // Second null check under the lock, so two threads racing here create only one
            // manager.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models requested from this fragment go through Hilt's factory, with the default
        // factory passed in as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Reads the raw host context, not the wrapper that this class's getContext returns.
            this.contextWrapperActive = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            // The component is reached as the injector interface and then as FragmentComponentImpl
            // to get at the singleton ConfigBridge provider.
            AboutBottomSheetGeneratedInjector injector = (AboutBottomSheetGeneratedInjector) generatedComponent();
            ((AboutBottomSheetFragment) this).configBridge = (ConfigBridge) ((FragmentComponentImpl) injector).singletonComponent.configBridgeProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the flag is false, for example after
        // detach.
        if (super.getContext() == null && !this.contextWrapperActive) {
            return null;
        }
        inject();
        return this.componentContext;
    }
}
