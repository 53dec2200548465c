/*
 * Ties a fragment that shows the start-number edit layout to a lazily built dependency component.
 * Both onAttach overloads wrap the host context, then resolve the component once, guarded by
 * injected. getContext and onGetLayoutInflater hand out ComponentContextWrapper instances so views
 * and lookups can reach the component, and the view-model factory is routed through
 * HiltViewModelUtils.
 */
package nu.veldezo.event_core.feature.settings.editprofile.startnumber;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import preconditions.Preconditions;

import managers.ComponentManager;
import managers.ComponentContextWrapper;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import hilt.HiltViewModelUtils;
import hilt.ContextUtils;

import startnumber.StartNumberFragmentInjector;

import fragment.BaseFragment;

public abstract class Hilt_SettingsEditProfileStartNumberFragment extends BaseFragment implements GeneratedComponentManager {
    public ComponentContextWrapper componentContext;
    public boolean hasContext;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_SettingsEditProfileStartNumberFragment() {
        super(R.layout.fragment_settings_edit_profile_start_number);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContext = this.componentContext;
        // On a repeat attach the existing wrapper must belong to the same activity; attaching to a
        // different one fails here.
        Preconditions.checkState(
            componentContext == null || ComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Both onAttach overloads may run for one attach, so the flag limits the component lookup
        // to the first.
        if (!injected) {
            injected = true;
            // Nothing is injected into this fragment; the component is only resolved.
            StartNumberFragmentInjector injector = (StartNumberFragmentInjector) generatedComponent();
            // The cast fails if the component is not a StartNumberFragmentInjector, and getClass
            // throws if it is null.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Nothing is injected into this fragment; the component is only resolved.
            StartNumberFragmentInjector injector = (StartNumberFragmentInjector) generatedComponent();
            injector.getClass();
        }
    }

    public final void initContextWrapper() {
        // Built only once, so later calls keep the context present at the first call.
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            hasContext = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host context is gone and hasContext is false; otherwise the
        // wrapper is returned, even after detach.
        if (super.getContext() == null && !hasContext) {
            return null;
        } else {
            initContextWrapper();
            return componentContext;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater gets its own wrapper around the default inflater, so views it inflates see
        // the component.
        return defaultInflater.cloneInContext(new ComponentContextWrapper(defaultInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
