/*
 * Connects Hilt to the events filter map fragment, which inflates fragment_events_filter_map. On
 * attach it wraps the host context in a Hilt context, and it builds the fragment component lazily
 * under a lock. That wrapper is served from getContext and given to the layout inflater. The
 * injected flag limits the component lookup to the first attach, and view models are created
 * through Hilt's factory layered over the default one.
 */
package nu.veldezo.event_core.feature.events_filter_map;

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

import filtermap.EventsFilterMapFragment_GeneratedInjector;

public abstract class Hilt_EventsFilterMapFragment extends Fragment implements GeneratedComponentManager {
    /**
     * volatile, so the unlocked first check in generatedComponent sees the manager only once it is
     * fully built.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock;
    /**
     * Created once by inject; onAttach(Activity) uses its activity to detect a re-attach to a
     * different host.
     */
    public ContextWrapper componentManager;
    /**
     * Captured with the wrapper; decides whether getContext still returns the wrapper once the
     * base context is null.
     */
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
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentManager;
        // A null wrapper means this is the first attach, which passes; otherwise the activity must
        // be the same as before or checkState throws.
        if (componentContextWrapper != null && FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        // When onAttach(Context) in the Fragment base forwards here, this flag or the first run
        // stops the lookup from repeating.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; the call only checks that the component exists.
        ((EventsFilterMapFragment_GeneratedInjector) generatedComponent()).getClass();
    }

    @Override
    public final void onAttach(Context context) {
        // The base class may call onAttach(Activity) from inside super.onAttach, so the wrapper
        // and flag may already be set by the time these lines run.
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
        // A clone carrying the Hilt context, so views inflated from the layout can be injected
        // from this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while no manager exists yet, and the
        // second check stops two threads from building two managers.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can build injected view models and pass other classes
        // to the default one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        // Only the first call creates the wrapper; later calls keep the same context and flag.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returning null while detached matches the plain Fragment contract unless the fix has
        // been disabled.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        inject();
        return this.componentManager;
    }
}
