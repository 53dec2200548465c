/*
 * Base class that links RaceFinishDialogFragment to its Hilt component and supplies its layout. On
 * attach, inject wraps the host context once. The fragment's context, its layout inflater and its
 * default ViewModel factory then go through that wrapper or the component. The component manager
 * is built lazily with double-checked locking.
 */
package nu.veldezo.event_core.feature.race_finish;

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

import nu.veldezo.event_core.feature.base.EventBaseDialogFragment;

import racefinish.RaceFinishInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_RaceFinishDialogFragment extends EventBaseDialogFragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * volatile so the unlocked read in generatedComponent never sees a manager that another thread
     * has only partly built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Makes the component lookup run once, even though onAttach can be called more than once.
     */
    public boolean injected = false;

    public Hilt_RaceFinishDialogFragment() {
        super(R.layout.fragment_race_finish_dialog);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeated attach is allowed only to the same activity. The wrapper made on the first
        // attach still points at that activity, so attaching to a different one fails here.
        Preconditions.checkState(componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Cloning the inflater into the component wrapper gives every view inflated for this
        // fragment the wrapped context instead of the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is returned, with the superclass factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // After detach the plain context is null, and by default this also returns null. Only when
        // the fix is disabled does it fall through and return the wrapper kept from the earlier
        // attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        inject();
        return componentContext;
    }
}
