/*
 * Wires dependency injection into the settings fragment. On attach, it wraps the fragment's
 * context in a component-aware ContextWrapper and then injects a Navigator and a SettingsTracker
 * into the SettingsFragment subclass. Both onAttach overloads call initializeComponentContext
 * before inject, so the wrapper exists before the component is requested. The component manager is
 * created lazily and at most once per instance, behind a lock. Layout inflation, getContext and
 * the default ViewModel factory all go through the same component, so views and view models
 * created by the fragment can reach it.
 */
package nu.veldezo.event_core.feature.settings;

import analytics.AnalyticsTracker;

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
import appcomponents.ApplicationEntryPoint;

import fragments.BaseFragment;

import navigation.Navigator;

import navigationdata.NavigationData;

import settingsui.SettingsFragmentInjector;
import settingsui.SettingsTracker;

public abstract class Hilt_SettingsFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Null until the first attach. It is created once and then reused for the life of the
     * instance, and getContext hands it out in place of the base context.
     */
    public ContextWrapper viewComponentManager;
    /**
     * Read from the base context when the wrapper is created. While it is false, getContext
     * returns null once the fragment loses its base context.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile together with componentLock gives double-checked creation in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Keeps inject from running twice if both onAttach overloads fire, or if the fragment is
     * attached again.
     */
    public boolean injected = false;

    public Hilt_SettingsFragment() {
        super(R.layout.fragment_settings);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.viewComponentManager;
        // Fails when a wrapper from an earlier attach belongs to a different activity. Because the
        // wrapper is never rebuilt, re-attaching to a new activity would leave views bound to the
        // old one.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapped context lets views inflated for this fragment
        // resolve the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock on the common path. The second check stops two racing
        // threads from each building their own manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper. Later attachments keep the original one, which
        // is why onAttach(Activity) checks that the activity has not changed.
        if (this.viewComponentManager == null) {
            this.viewComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Member injection, done only once per instance.
    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The component must be a FragmentComponentImpl. Each dependency is built fresh from the
        // singleton component's providers and assigned straight onto the subclass fields.
        SettingsFragmentInjector injector = (SettingsFragmentInjector) generatedComponent();
        SettingsFragment fragment = (SettingsFragment) this;
        FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) injector;
        ApplicationEntryPoint singletonComponent = fragmentComponent.singletonComponent;
        fragment.navigator = new Navigator((NavigationData) singletonComponent.navigationDataProvider.get());
        fragment.tracker = new SettingsTracker((AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get());
    }

    @Override
    public final Context getContext() {
        // Example: after detach, super.getContext() is null; with the fix enabled this returns
        // null instead of a wrapper around a stale context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.viewComponentManager;
    }
}
