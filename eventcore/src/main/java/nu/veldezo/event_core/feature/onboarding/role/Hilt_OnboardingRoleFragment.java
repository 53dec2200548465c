package nu.veldezo.event_core.feature.onboarding.role;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.h2_2;

import checks.Preconditions;

import hiltcomponents.ComponentContextWrapper;
import hiltcomponents.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import generatedcomponents.GeneratedComponentOwner;

import hiltsupport.ContextUtils;
import hiltsupport.HiltViewModelUtils;

import roleonboarding.OnboardingRoleFragmentInjector;

import fragments.BaseFragment;

public abstract class Hilt_OnboardingRoleFragment extends BaseFragment implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    public boolean contextCreated;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_OnboardingRoleFragment() {
        super(R.layout.fragment_onboarding_role);
    }

    @Override
    public final void onAttach(Activity activity) {
        this.mCalled = true;
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        Preconditions.checkState(componentContextWrapper == null || ComponentManager.unwrap(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; only verifies the component's type and presence.
        ((OnboardingRoleFragmentInjector) ((GeneratedComponentOwner) this).generatedComponent()).getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; only verifies the component's type and presence.
        ((OnboardingRoleFragmentInjector) ((GeneratedComponentOwner) this).generatedComponent()).getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        ComponentContextWrapper componentContextWrapperCreate;
        componentContextWrapperCreate = new ComponentContextWrapper(superLayoutInflater, this);
        return superLayoutInflater.cloneInContext(componentContextWrapperCreate);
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
    public final h2_2 getViewModelStore() {
        h2_2 superViewModelStore;
        superViewModelStore = super.getViewModelStore();
        return HiltViewModelUtils.wrapStore(this, superViewModelStore);
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            Context superContext;
            superContext = super.getContext();
            ComponentContextWrapper componentContextWrapperCreate;
            componentContextWrapperCreate = new ComponentContextWrapper(superContext, this);
            this.componentContext = componentContextWrapperCreate;
            this.contextCreated = ContextUtils.isAttached(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        boolean attached;
        if (super.getContext() != null) {
            attached = true;
        } else {
            attached = this.contextCreated;
        }
        if (!attached) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
