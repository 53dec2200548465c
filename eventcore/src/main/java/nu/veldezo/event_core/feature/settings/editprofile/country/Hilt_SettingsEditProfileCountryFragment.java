/*
 * Base class that gives the country step of profile editing its dependency-injection component and
 * wrapped contexts. It uses the country layout and the injector type from dl, and otherwise works
 * like the edit-profile base class. The first onAttach creates a context wrapper and looks up the
 * component once, guarded by the injected flag. The component manager is made lazily under
 * componentLock. getContext and onGetLayoutInflater return contexts wrapped around this fragment.
 */
package nu.veldezo.event_core.feature.settings.editprofile.country;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ca.Preconditions;

import cf.ComponentManager;
import cf.ComponentContextWrapper;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dl.SettingsEditProfileCountryFragmentInjector;

import dagger.hilt.internal.GeneratedComponentManager;

import f9.HiltViewModelUtils;
import f9.ContextUtils;

import s4.BaseFragment;

public abstract class Hilt_SettingsEditProfileCountryFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Volatile so a thread that reads it without the lock still sees a fully constructed manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock;
    public ComponentContextWrapper contextWrapper;
    /**
     * Shared by both onAttach overloads, so whichever fires first does the lookup and the other
     * skips it.
     */
    public boolean injected;
    /**
     * Lets getContext return the wrapper while the base context is null, provided the base context
     * was an injected one when the wrapper was made.
     */
    public boolean superContextAvailable;

    public Hilt_SettingsEditProfileCountryFragment() {
        super(R.layout.fragment_settings_edit_profile_country);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper wrapper = this.contextWrapper;
        // The wrapper is null on the first attach, so this check only bites when a retained
        // fragment comes back under a different activity.
        Preconditions.checkState(wrapper == null || ComponentManager.unwrap(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // There is nothing to inject; only the component lookup remains.
            SettingsEditProfileCountryFragmentInjector injector = (SettingsEditProfileCountryFragmentInjector) generatedComponent();
            SettingsEditProfileCountryFragment fragment = (SettingsEditProfileCountryFragment) this;
            // getClass throws NullPointerException if the component lookup returned null.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SettingsEditProfileCountryFragmentInjector injector = (SettingsEditProfileCountryFragmentInjector) generatedComponent();
            SettingsEditProfileCountryFragment fragment = (SettingsEditProfileCountryFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater clone carries a wrapper around this fragment, so inflated views see that
        // context, not the bare activity.
        return defaultLayoutInflater.cloneInContext(new ComponentContextWrapper(defaultLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock so that two threads racing past the outer check
                // create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for the Hilt factory.
        return HiltViewModelUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            // Evaluated once, together with the wrapper's creation.
            this.superContextAvailable = ContextUtils.isInjectedContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and it was never an injected one;
        // otherwise the cached wrapper is returned.
        if (super.getContext() == null && !this.superContextAvailable) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
