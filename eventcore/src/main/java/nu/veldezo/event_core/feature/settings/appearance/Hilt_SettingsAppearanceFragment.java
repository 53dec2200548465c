package nu.veldezo.event_core.feature.settings.appearance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import appearanceui.AppearanceFragmentInjector;

import preconditions.Preconditions;

import componentmanager.ComponentContextWrapper;
import componentmanager.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import generatedcomponent.GeneratedComponentOwner;

import hiltutils.ContextUtils;
import hiltutils.HiltViewModelUtils;

import fragment.BaseFragment;

public abstract class Hilt_SettingsAppearanceFragment extends BaseFragment implements GeneratedComponentOwner {
    public ComponentContextWrapper viewComponentManager;
    public boolean disableGetContextFix;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_SettingsAppearanceFragment() {
        super(R.layout.fragment_settings_appearance);
    }

    @Override
    public final void onAttach(Activity activity) {
        this.mCalled = true;
        ComponentContextWrapper componentContextWrapper = this.viewComponentManager;
        Preconditions.checkState(componentContextWrapper == null || ComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        AppearanceFragmentInjector injector = (AppearanceFragmentInjector) generatedComponent();
        SettingsAppearanceFragment fragment = (SettingsAppearanceFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        AppearanceFragmentInjector injector = (AppearanceFragmentInjector) generatedComponent();
        SettingsAppearanceFragment fragment = (SettingsAppearanceFragment) this;
        injector.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (this.viewComponentManager == null) {
            this.viewComponentManager = new ComponentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.viewComponentManager;
    }
}
