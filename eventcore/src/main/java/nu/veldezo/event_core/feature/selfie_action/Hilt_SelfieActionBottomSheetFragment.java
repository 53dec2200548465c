/*
 * Supplies the dependency-injection plumbing for the selfie action bottom sheet. It lays out
 * fragment_selfie_action_bottom_sheet, builds one FragmentComponentManager per instance on demand,
 * and wraps the fragment's Context so that callers and inflated views see a Hilt-aware context.
 * Either onAttach overload first makes sure the context wrapper exists, then on the first attach
 * only looks up the component as a SelfieActionInjector. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory all go through that same wrapper or component, so
 * ensureContextWrapper must run after the fragment has a base context.
 */
package nu.veldezo.event_core.feature.selfie_action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

import selfieaction.SelfieActionInjector;

public abstract class Hilt_SelfieActionBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {

    /**
     * Created on the first attach and reused afterwards; null until then.
     */
    public ContextWrapper contextWrapper;

    /**
     * When true, getContext keeps returning the wrapper even after the base context is gone.
     */
    public boolean forceContextWrapper;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Keeps the component lookup from running again when onAttach is called a second time.
     */
    public boolean injected = false;

    public Hilt_SelfieActionBottomSheetFragment() {
        super(R.layout.fragment_selfie_action_bottom_sheet);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A repeat attach must resolve to the same Activity as the stored wrapper. A different one
        // fails with IllegalStateException, because the wrapper would still point at the old
        // Activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Clones the inflater onto a wrapped context, so views inflated by this fragment can
        // resolve the component too.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: once the manager is set, the volatile read skips the lock. The
        // re-check inside the lock stops two threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models needing injected constructor arguments can
        // be created from this fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once, together with the wrapper; this flag decides how getContext behaves after
            // detach.
            this.forceContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // A detached fragment reports null like a plain Fragment. If the fix is disabled, the old
        // wrapper is returned instead.
        if (super.getContext() == null && !this.forceContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
