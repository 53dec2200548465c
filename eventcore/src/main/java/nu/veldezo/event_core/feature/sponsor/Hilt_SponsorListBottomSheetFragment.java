package nu.veldezo.event_core.feature.sponsor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.h2_2;

import ca.a_2;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import component.ComponentContextWrapper;
import component.ComponentManager;

import generated.GeneratedComponentOwner;

import hiltutil.ContextUtils;
import hiltutil.HiltViewModelUtils;

import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

import sponsorlist.SponsorListEntryPoint;

public abstract class Hilt_SponsorListBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentOwner {
    public ComponentContextWrapper componentContext;
    public boolean contextFromHilt;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public Hilt_SponsorListBottomSheetFragment() {
        super(R.layout.fragment_sponsor_list_bottom_sheet);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final void D(Context context) {
        super.D(context);
        inject();
        if (!injected) {
            injected = true;
            // Nothing to inject; only the component and fragment types are checked
            SponsorListEntryPoint entryPoint = (SponsorListEntryPoint) generatedComponent();
            SponsorListBottomSheetFragment fragment = (SponsorListBottomSheetFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void C(Activity activity) {
        F0 = true;
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        a_2.k(componentContextWrapper == null || ComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!injected) {
            injected = true;
            SponsorListEntryPoint entryPoint = (SponsorListEntryPoint) generatedComponent();
            SponsorListBottomSheetFragment fragment = (SponsorListBottomSheetFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater J(Bundle bundle) {
        LayoutInflater layoutInflater = super.J(bundle);
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Created lazily with double-checked locking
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
    public final h2_2 e() {
        return HiltViewModelUtils.getFragmentFactory(this, super.e());
    }

    public final void inject() {
        if (this.componentContext == null) {
            Context context = super.o();
            this.componentContext = new ComponentContextWrapper(context, this);
            this.contextFromHilt = ContextUtils.isContextFromHilt(super.o());
        }
    }

    @Override
    public final Context o() {
        if (super.o() == null && !this.contextFromHilt) {
            return null;
        }
        inject();
        return this.componentContext;
    }
}
