/*
 * Hilt base class for the start number info sheet. It supplies the fragment layout and wraps the
 * host context in a Hilt context wrapper. It also lazily builds a FragmentComponentManager whose
 * component backs the entry point and the default ViewModel factory. Both onAttach overloads call
 * inject() first and then run the entry-point step once, guarded by the injected flag.
 */
package nu.veldezo.event_core.feature.start_number_info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

import startnumberinfo.StartNumberInfoEntryPoint;

public abstract class Hilt_StartNumberInfoBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    /**
     * Created once by inject() and returned by getContext in place of the host context.
     */
    public ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix in inject(); when false, getContext returns null once the
     * host context is gone.
     */
    public boolean contextFromHilt;
    public volatile FragmentComponentManager componentManager;
    /**
     * Monitor for the double-checked creation of componentManager; the volatile field makes the
     * published manager visible to other threads.
     */
    public final Object componentManagerLock;
    /**
     * Keeps the entry-point step to a single run even when both onAttach overloads fire.
     */
    public boolean injected;

    public Hilt_StartNumberInfoBottomSheetFragment() {
        super(R.layout.fragment_start_number_info_bottom_sheet);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject; only the component and fragment types are checked
            StartNumberInfoEntryPoint entryPoint = (StartNumberInfoEntryPoint) generatedComponent();
            StartNumberInfoBottomSheetFragment fragment = (StartNumberInfoBottomSheetFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Rejects a second attach to a different activity, because the cached componentContext is
        // never rebuilt once set.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        if (!this.injected) {
            this.injected = true;
            StartNumberInfoEntryPoint entryPoint = (StartNumberInfoEntryPoint) generatedComponent();
            StartNumberInfoBottomSheetFragment fragment = (StartNumberInfoBottomSheetFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt wrapper, so views it inflates see the component
        // context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Created lazily with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        // Only the first call, made while no wrapper exists, builds it; later calls keep the same
        // wrapper even if the host changes, which onAttach(Activity) checks.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach or after detach, super.getContext() is null; then null is returned unless
        // contextFromHilt is true, in which case the cached or newly built wrapper is returned.
        if (super.getContext() == null && !this.contextFromHilt) {
            return null;
        }
        inject();
        return this.componentContext;
    }
}
