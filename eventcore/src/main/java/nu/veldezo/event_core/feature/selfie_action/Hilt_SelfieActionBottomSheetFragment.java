package nu.veldezo.event_core.feature.selfie_action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import checks.StateChecks;

import components.ComponentManager;
import components.ComponentContextWrapper;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import componentowner.GeneratedComponentOwner;

import hiltutils.HiltViewModelUtils;
import hiltutils.ContextUtils;

import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

import selfieaction.SelfieActionInjector;

public abstract class Hilt_SelfieActionBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentOwner {

    public ComponentContextWrapper contextWrapper;

    public boolean forceContextWrapper;

    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SelfieActionBottomSheetFragment() {
        super(R.layout.fragment_selfie_action_bottom_sheet);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        this.mCalled = true;
        ComponentContextWrapper wrapper = this.contextWrapper;
        StateChecks.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        SelfieActionInjector injector = (SelfieActionInjector) generatedComponent();
        SelfieActionBottomSheetFragment fragment = (SelfieActionBottomSheetFragment) this;
        injector.getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        SelfieActionInjector injector = (SelfieActionInjector) generatedComponent();
        SelfieActionBottomSheetFragment fragment = (SelfieActionBottomSheetFragment) this;
        injector.getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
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

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.forceContextWrapper = ContextUtils.shouldForceWrapper(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.forceContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
