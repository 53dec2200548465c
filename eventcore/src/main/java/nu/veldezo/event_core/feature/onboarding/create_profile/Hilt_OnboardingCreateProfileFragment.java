package nu.veldezo.event_core.feature.onboarding.create_profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.h2_2;

import checks.Preconditions;

import components.ComponentContextWrapper;
import components.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import generated.GeneratedComponentOwner;

import factories.ContextUtils;
import factories.HiltViewModelUtils;

import createprofile.OnboardingCreateProfileFragmentInjector;

import fragments.BaseFragment;

public abstract class Hilt_OnboardingCreateProfileFragment extends BaseFragment implements GeneratedComponentOwner {
    public ComponentContextWrapper componentManager;
    public final Object componentLock;
    public volatile ComponentManager generatedComponent;
    public boolean disableGetContextFix;
    public boolean injected;

    public Hilt_OnboardingCreateProfileFragment() {
        super(R.layout.fragment_onboarding_create_profile);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        called = true;
        ComponentContextWrapper contextWrapper = componentManager;
        Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // Resolves the component; the injector itself is only null-checked.
            OnboardingCreateProfileFragmentInjector injector = (OnboardingCreateProfileFragmentInjector) componentGenerated();
            OnboardingCreateProfileFragment fragment = (OnboardingCreateProfileFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            OnboardingCreateProfileFragmentInjector injector = (OnboardingCreateProfileFragmentInjector) componentGenerated();
            OnboardingCreateProfileFragment fragment = (OnboardingCreateProfileFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object componentGenerated() {
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new ComponentManager(this);
                }
            }
        }
        return generatedComponent.componentGenerated();
    }

    @Override
    public final h2_2 getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentManager == null) {
            componentManager = new ComponentContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextUtils.isHiltContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentManager;
    }
}
