package nu.veldezo.event_core.feature.events_filter_map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.h2_2;

import ca.Preconditions;

import cf.ComponentContextWrapper;
import cf.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import ef.GeneratedComponentOwner;

import f9.ContextUtils;
import f9.HiltViewModelUtils;

import s4.BaseFragment;

import vi.EventsFilterMapFragment_GeneratedInjector;

public abstract class Hilt_EventsFilterMapFragment extends BaseFragment implements GeneratedComponentOwner {
    public volatile ComponentManager component;
    public final Object componentLock;
    public ComponentContextWrapper componentManager;
    public boolean disableGetContextFix;
    public boolean injected;

    public Hilt_EventsFilterMapFragment() {
        super(R.layout.fragment_events_filter_map);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameActivity;
        this.mCalled = true;
        ComponentContextWrapper componentContextWrapper = this.componentManager;
        if (componentContextWrapper != null && ComponentManager.findActivity(componentContextWrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; the call only checks that the component exists.
        ((EventsFilterMapFragment_GeneratedInjector) generatedComponent()).getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; the call only checks that the component exists.
        ((EventsFilterMapFragment_GeneratedInjector) generatedComponent()).getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new ComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final h2_2 getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (this.componentManager == null) {
            this.componentManager = new ComponentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        inject();
        return this.componentManager;
    }
}
