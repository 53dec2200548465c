/*
 * Builds the base class for the password-editing fragment. It hands the password layout to
 * BaseFragment, creates a per-fragment component lazily, and wraps the fragment's context and
 * layout inflater in a ComponentContextWrapper that carries this fragment. On attach,
 * injectIfNeeded builds the wrapper once from the host context, and then the first attach fetches
 * the component. getContext returns that wrapper instead of the raw host context. ViewModel
 * factories are routed through HiltViewModelUtils.
 */
package nu.veldezo.event_core.feature.settings.editprofile.password;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import checks.StateChecks;

import hiltcomponents.ComponentManager;
import hiltcomponents.ComponentContextWrapper;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import hiltutils.HiltViewModelUtils;
import hiltutils.ContextUtils;

import editpassword.PasswordFragmentInjector;

import fragment.BaseFragment;

public abstract class Hilt_SettingsEditProfilePasswordFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * volatile lets the double-checked locking in generatedComponent publish a fully built manager
     * to other threads.
     */
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads, so the injection block runs at most once per instance,
     * even if both overloads fire on one attach.
     */
    public boolean injected = false;

    public Hilt_SettingsEditProfilePasswordFragment() {
        super(R.layout.fragment_settings_edit_profile_password);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = this.contextWrapper;
        // An earlier attach leaves a wrapper, and the activity it resolves to must be the one now
        // attaching; re-attaching to a different activity fails this state check.
        StateChecks.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Must run before generatedComponent so that contextWrapper and disableGetContext are set
        // from the host context.
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject; only the component and fragment types are checked.
            PasswordFragmentInjector injector = (PasswordFragmentInjector) generatedComponent();
            SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment = (SettingsEditProfilePasswordFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject; only the component and fragment types are checked.
            PasswordFragmentInjector injector = (PasswordFragmentInjector) generatedComponent();
            SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment = (SettingsEditProfilePasswordFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflating through a clone bound to a ComponentContextWrapper gives views inflated from
        // this fragment a context that carries the fragment.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer null check skips the lock once the manager exists, and the inner check stops
        // two racing threads from each creating a manager.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment and the superclass default factory to HiltViewModelUtils, and
        // whatever factory it returns is used for this fragment's ViewModels.
        return HiltViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectIfNeeded() {
        // The wrapper is built only once, so later calls do nothing even if the host context
        // changes; the check in onAttach(Activity) catches that case.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            this.disableGetContext = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public ComponentContextWrapper contextWrapper;
    public boolean disableGetContext;

    @Override
    public final Context getContext() {
        // With no host context (for example after detach) and disableGetContext false, this
        // returns null rather than the earlier wrapper. With disableGetContext true, it still
        // returns a wrapper.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        injectIfNeeded();
        return this.contextWrapper;
    }
}
