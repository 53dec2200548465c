/*
 * Connects Hilt to the event detail bottom sheet. On attach it wraps the host context in a Hilt
 * context, builds the fragment component on demand and stores the ConfigBridge singleton into the
 * subclass's appConfig field. Layout inflation and getContext both hand out that wrapper, and view
 * models come from Hilt's factory layered over the default one. Both onAttach overloads can fire
 * for one attach, so the null check in inject and the injected flag make each step run once.
 */
package nu.veldezo.event_core.feature.event_detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import di.FragmentComponentImpl;

import config.ConfigBridge;

import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

import ui.EventDetailBottomSheetFragment_GeneratedInjector;

public abstract class Hilt_EventDetailBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    /**
     * volatile, so the double-checked lock in generatedComponent can see a fully built manager
     * without taking the lock.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock;
    /**
     * Wrapper around the host context, created once by inject and then reused; onAttach(Activity)
     * compares its activity with the new one.
     */
    public ContextWrapper componentManager;
    /**
     * Read when the wrapper is created; when true, getContext returns the wrapper even after the
     * base context is gone.
     */
    public boolean disableGetContextFix;
    public boolean injected;

    public Hilt_EventDetailBottomSheetFragment() {
        super(R.layout.fragment_event_detail_bottom_sheet);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentManager;
        boolean sameActivity = true;
        // A fragment re-attached to a different activity would still hold the old wrapper;
        // checkState throws IllegalStateException instead of letting it continue.
        if (componentContextWrapper != null && FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment receive the Hilt context wrapper, so they can reach the
        // fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt creates view models that have injected constructors and hands the others to the
        // default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call creates the wrapper and reads the flag; later calls leave both
     * untouched.
     */
    public final void inject() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (this.injected) {
            return;
        }
        // Set before the lookup, so if the provider throws, a later attach does not try again.
        this.injected = true;
        ((EventDetailBottomSheetFragment) this).appConfig = (ConfigBridge) ((FragmentComponentImpl) ((EventDetailBottomSheetFragment_GeneratedInjector) generatedComponent())).singletonComponent.configBridgeProvider.get();
    }

    @Override
    public final Context getContext() {
        // With the flag false, a detached fragment reports no context, as a plain Fragment does;
        // with it true, the retained wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        inject();
        return this.componentManager;
    }
}
