package nu.veldezo.event_core.feature.settings.pincode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import preconditions.Preconditions;

import components.ComponentContextWrapper;
import components.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import generated.GeneratedComponentOwner;

import hilt.ContextUtils;
import hilt.HiltViewModelUtils;

import pincodeui.PinCodeFragmentInjector;

import fragment.Fragment;

public abstract class Hilt_SettingsPinCodeFragment extends Fragment implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    public boolean contextChecked;
    public final Object componentManagerLock = new Object();
    public volatile ComponentManager componentManager;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        mCalled = true;
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        Preconditions.checkArgument(componentContextWrapper == null || ComponentManager.getActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!this.injected) {
            this.injected = true;
            ((PinCodeFragmentInjector) generatedComponent()).getClass();
            SettingsPinCodeFragment fragment = (SettingsPinCodeFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            ((PinCodeFragmentInjector) generatedComponent()).getClass();
            SettingsPinCodeFragment fragment = (SettingsPinCodeFragment) this;
        }
    }

    @Override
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

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextChecked = ContextUtils.isHiltContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        inject();
        return this.componentContext;
    }

    public Hilt_SettingsPinCodeFragment() {
        super(R.layout.fragment_settings_pin_code);
    }
}
