/*
 * Adds dependency injection to TrackingMapFragment. Both onAttach overloads call super first, then
 * build the context wrapper once, then inject the tracker and analytics fields once. getContext
 * and the layout inflater hand out that wrapper, so views see the fragment's component, which
 * generatedComponent creates lazily under a lock.
 */
package nu.veldezo.event_core.feature.tracking;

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

import di.FragmentComponentImpl;

import androidx.fragment.app.Fragment;

import api.TrackingApi;

import tracking.GpsTracker;
import trackingmap.TrackingAnalytics;
import trackingmap.TrackingMapFragmentInjector;

public abstract class Hilt_TrackingMapFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentManager;
    /**
     * volatile, so the double-checked locking in generatedComponent sees a fully built manager
     * when another thread created it.
     */
    public volatile FragmentComponentManager component;
    public boolean disableGetContextFix;
    public final Object componentLock = new Object();
    /**
     * Set before the fields are injected, so a repeated onAttach leaves the already injected
     * fields untouched.
     */
    public boolean injected = false;

    public Hilt_TrackingMapFragment() {
        super(R.layout.fragment_tracking_map);
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both saw null from each creating a manager.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new FragmentComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the fragment's default one, so view models can receive injected
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentManager() {
        // Built once, from whatever super.getContext() returns at that moment, so it must run
        // after super.onAttach has given the fragment its host.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectMapFragment() {
        if (!injected) {
            injected = true;
            TrackingMapFragmentInjector injector = (TrackingMapFragmentInjector) generatedComponent();
            TrackingMapFragment fragment = (TrackingMapFragment) this;
            FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) injector;
            // Field injection of the fragment's tracker
            fragment.gpsTracker = new GpsTracker((TrackingApi) fragmentComponent.singletonComponent.trackingApiProvider.get());
            fragment.analytics = new TrackingAnalytics(fragmentComponent.singletonComponent.analyticsTrackerProvider.get());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentManager;
        // A second attach to a different activity than the wrapper's fails here with
        // IllegalStateException.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentManager();
        injectMapFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        injectMapFragment();
    }

    @Override
    public final Context getContext() {
        // While detached, this returns null like a plain fragment, unless the disable flag read in
        // initComponentManager is set; otherwise it returns the cached wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses the wrapped context, so views inflated for this fragment see
        // its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
