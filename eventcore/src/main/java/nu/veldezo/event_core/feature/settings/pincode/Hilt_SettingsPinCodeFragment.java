/*
 * Supplies the dependency-injection plumbing that SettingsPinCodeFragment inherits. The first
 * attach, or the first getContext() call, wraps the host context in a component-aware
 * ContextWrapper. That wrapper is cached in componentContext and is also used for layout
 * inflation. The FragmentComponentManager is created lazily and shared. The default ViewModel
 * factory is routed through it as well.
 */
package nu.veldezo.event_core.feature.settings.pincode;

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

import pincodeui.PinCodeFragmentInjector;

import androidx.fragment.app.Fragment;

public abstract class Hilt_SettingsPinCodeFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean contextChecked;
    public final Object componentManagerLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // On a repeat attach the cached wrapper must resolve to the same activity, otherwise the
        // check fails. A fragment kept alive across activities would otherwise keep a component
        // bound to the old activity.
        Preconditions.checkArgument(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        // The injected flag lets the component lookup run once per instance, even if both onAttach
        // overloads fire.
        if (!this.injected) {
            this.injected = true;
            ((PinCodeFragmentInjector) generatedComponent()).getClass();
            SettingsPinCodeFragment fragment = (SettingsPinCodeFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            ((PinCodeFragmentInjector) generatedComponent()).getClass();
            SettingsPinCodeFragment fragment = (SettingsPinCodeFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater in the wrapper context gives every view inflated for this fragment
        // the component context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // This is double-checked locking. The volatile field lets the null test skip the lock once
        // a manager is published, and the second test inside the lock stops two threads from each
        // creating one.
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
        // The returned factory builds injected ViewModels and falls back to the plain fragment
        // factory for other classes.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (this.componentContext == null) {
            // The wrapper is built only once, and contextChecked records whether the get-context
            // fix flag is disabled for this context.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When detached, super returns null. The method then returns null unless contextChecked is
        // true, in which case the cached wrapper from the earlier attach is returned.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        inject();
        return this.componentContext;
    }

    public Hilt_SettingsPinCodeFragment() {
        // Passing the layout id makes Fragment inflate fragment_settings_pin_code itself.
        super(R.layout.fragment_settings_pin_code);
    }
}
