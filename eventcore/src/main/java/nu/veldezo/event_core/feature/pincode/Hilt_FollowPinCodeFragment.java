/*
 * Connects FollowPinCodeFragment to Hilt. A FragmentComponentManager is created once under a lock,
 * and a context wrapper is built on attach. The layout inflater and the default ViewModel factory
 * are routed through Hilt. Both onAttach overloads make sure the wrapper exists and, on the first
 * attach only, fetch the component as FollowPinCodeEntryPoint. getContext hands out the wrapper
 * instead of the base context. The constructor ties the fragment to fragment_follow_pin_code.
 */
package nu.veldezo.event_core.feature.pincode;

import ak.FollowPinCodeEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.fragment.app.Fragment;

public abstract class Hilt_FollowPinCodeFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentManager;
    /**
     * volatile makes double-checked locking in generatedComponent work: a thread that reads a
     * non-null value also sees the fully built manager.
     */
    public volatile FragmentComponentManager generatedComponent;
    public boolean contextFixDisabled;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The first null check skips the lock on every later call; the second, inside the lock,
        // stops two threads from each creating a manager.
        if (this.generatedComponent == null) {
            final Object componentLock = this.componentLock;
            synchronized (componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper componentManager = this.componentManager;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        // Fragment.onAttach(Context) calls onAttach(Activity) when there is a host activity, so
        // both overloads can run for one attach; the flag keeps the entry point lookup to once per
        // instance.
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
        // Views inflated by this fragment receive the Hilt context wrapper as their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can build view models such as FollowPinCodeViewModel,
        // which take a ParticipantRepository.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Built only once, from the base context at first attach; the flag is read from that
            // same context.
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When detached with the fix enabled, this returns null; with the fix disabled, it returns
        // the wrapper even after detach.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }

    public Hilt_FollowPinCodeFragment() {
        // The layout id lets Fragment's default onCreateView inflate fragment_follow_pin_code.
        super(R.layout.fragment_follow_pin_code);
    }
}
