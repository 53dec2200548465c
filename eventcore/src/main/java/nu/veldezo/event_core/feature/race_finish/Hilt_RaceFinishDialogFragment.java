package nu.veldezo.event_core.feature.race_finish;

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

import nu.veldezo.event_core.feature.base.EventBaseDialogFragment;

import racefinish.RaceFinishInjector;

import support.ContextUtils;
import support.HiltViewModelUtils;

public abstract class Hilt_RaceFinishDialogFragment extends EventBaseDialogFragment implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_RaceFinishDialogFragment() {
        super(R.layout.fragment_race_finish_dialog);
    }

    @Override
    public final void onAttach(Activity activity) {
        called = true;
        Preconditions.checkState(componentContext == null
                || ComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!injected) {
            injected = true;
            // only the component is resolved; no members get injected
            RaceFinishInjector injector = (RaceFinishInjector) generatedComponent();
            RaceFinishDialogFragment fragment = (RaceFinishDialogFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (!injected) {
            injected = true;
            // only the component is resolved; no members get injected
            RaceFinishInjector injector = (RaceFinishInjector) generatedComponent();
            RaceFinishDialogFragment fragment = (RaceFinishDialogFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final h2_2 getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        inject();
        return componentContext;
    }
}
