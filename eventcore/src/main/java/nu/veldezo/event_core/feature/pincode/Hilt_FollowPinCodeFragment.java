package nu.veldezo.event_core.feature.pincode;

import ak.FollowPinCodeEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ca.Preconditions;

import cf.ComponentContextWrapper;
import cf.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import ef.GeneratedComponentOwner;

import f9.ContextUtils;
import f9.HiltViewModelUtils;

import s4.Fragment;

public abstract class Hilt_FollowPinCodeFragment extends Fragment implements GeneratedComponentOwner {
    public ComponentContextWrapper componentManager;
    public volatile ComponentManager generatedComponent;
    public boolean contextFixDisabled;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponent == null) {
            final Object componentLock = this.componentLock;
            synchronized (componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new ComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
    }

    @Override
    public final void onAttach(final Activity activity) {
        this.mCalled = true;
        final ComponentContextWrapper componentManager = this.componentManager;
        Preconditions.checkState(componentManager == null || ComponentManager.unwrap(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((FollowPinCodeEntryPoint) this.generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((FollowPinCodeEntryPoint) this.generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new ComponentContextWrapper(super.getContext(), this);
            this.contextFixDisabled = ContextUtils.isHiltContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }

    public Hilt_FollowPinCodeFragment() {
        super(R.layout.fragment_follow_pin_code);
    }
}
