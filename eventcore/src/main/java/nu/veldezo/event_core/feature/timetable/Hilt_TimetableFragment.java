/*
 * Gives the timetable fragment a lazily built component manager and a context wrapper tied to this
 * fragment. Both attach callbacks create the wrapper and look up the component once, guarded by
 * the injected flag, and getContext and onGetLayoutInflater then hand out wrapped contexts. The
 * component itself is created under componentLock, so callers from any thread get one instance.
 */
package nu.veldezo.event_core.feature.timetable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ca.Preconditions;

import cf.ComponentContextWrapper;
import cf.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import f9.ContextUtils;
import f9.HiltViewModelUtils;

import s4.Fragment;

import yl.TimetableFragmentInjector;

public abstract class Hilt_TimetableFragment extends Fragment implements GeneratedComponentManager {
    public ComponentContextWrapper componentManager;
    public volatile ComponentManager component;
    public boolean disableGetContextFix;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_TimetableFragment() {
        super(R.layout.fragment_timetable);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the component exists, and
        // the second check inside the lock stops two threads from both creating one.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.createFactory(
            this,
            super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentManager() {
        // Only the first call builds the wrapper, so it keeps whatever super.getContext() returned
        // at that moment; the flag beside it is fixed at the same time.
        if (componentManager == null) {
            componentManager = new ComponentContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextUtils.isHiltContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        mCalled = true;
        ComponentContextWrapper wrapper = componentManager;
        // The first attach passes because the wrapper is still null; a later attach must reach the
        // same activity through the existing wrapper or the check fails.
        Preconditions.checkArgument(
            wrapper == null || ComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentManager();

        // Whichever onAttach overload runs first sets the flag, so the component lookup happens
        // once per fragment instance.
        if (!injected) {
            injected = true;
            TimetableFragmentInjector injector = (TimetableFragmentInjector) generatedComponent();
            TimetableFragment fragment = (TimetableFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();

        if (!injected) {
            injected = true;
            TimetableFragmentInjector injector = (TimetableFragmentInjector) generatedComponent();
            TimetableFragment fragment = (TimetableFragment) this;
        }
    }

    @Override
    public final Context getContext() {
        // With no host context, null is returned unless the flag was set at creation, in which
        // case the existing wrapper is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater into a new wrapper, so views inflated through it get a
        // context bound to this fragment.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }
}
