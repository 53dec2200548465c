/*
 * Base for the name edit fragment: it gives the fragment a lazily built dependency-injection
 * component and a context that carries that component. The first onAttach wraps the host context
 * in a ComponentContextWrapper and resolves the component once, recording this in injected.
 * generatedComponent creates a single ComponentManager under componentManagerLock on first use.
 * getContext, the cloned layout inflater and the default ViewModel factory are all routed through
 * this fragment, so inflated views and view models reach its component.
 */
package nu.veldezo.event_core.feature.settings.editprofile.name;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import preconditions.Preconditions;

import componentmanagers.ComponentContextWrapper;
import componentmanagers.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import hiltutils.ContextUtils;
import hiltutils.HiltViewModelUtils;

import namehelpers.GeneratedFragmentComponent;

import fragmentbase.BaseFragment;

public abstract class Hilt_SettingsEditProfileNameFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Cached from ContextUtils when the wrapper is built; it decides whether getContext still
     * answers after the host context has been cleared.
     */
    public boolean disableGetContextFix;
    public ComponentContextWrapper contextWrapper;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_SettingsEditProfileNameFragment() {
        // Passes the name edit layout resource to BaseFragment.
        super(R.layout.fragment_settings_edit_profile_name);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.contextWrapper;
        // Reattaching is allowed only to the activity the existing wrapper was built for; any
        // other activity fails the check.
        Preconditions.checkState(componentContextWrapper == null || ComponentManager.getActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // nothing is injected; the component is only resolved and null-checked
        GeneratedFragmentComponent component = (GeneratedFragmentComponent) generatedComponent();
        component.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // nothing is injected; the component is only resolved and null-checked
        GeneratedFragmentComponent component = (GeneratedFragmentComponent) generatedComponent();
        component.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater uses a wrapper around this fragment, so the views it inflates get
        // the component context instead of the plain host one.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with HiltViewModelUtils, so view models requested through this
        // fragment go through it, with the default factory passed along.
        return HiltViewModelUtils.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ContextUtils.isDisableGetContextFix(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach or after detach, super.getContext is null, and null is returned unless the
        // flag was set when the wrapper was built.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }
}
