/*
 * Base fragment that inflates the date-of-birth layout and ties the fragment to a
 * dependency-injection component. On either attach path it wraps the host context in a
 * ComponentContextWrapper and then builds the component once through generatedComponent.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views see
 * that component, and the view-model factory is routed through HiltViewModelUtils. The component
 * manager is created lazily under a lock, while componentContext and injected are plain fields set
 * during attach.
 */
package nu.veldezo.event_core.feature.settings.editprofile.dateofbirth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.h2_2;

import checks.Preconditions;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import components.ComponentContextWrapper;
import components.ComponentManager;

import dateofbirthparts.DateOfBirthFragmentInjector;

import fragments.LayoutFragment;

import hiltsupport.ContextUtils;
import hiltsupport.HiltViewModelUtils;

public abstract class Hilt_SettingsEditProfileDateOfBirthFragment extends LayoutFragment implements GeneratedComponentManager {
    /**
     * Stays null until initializeComponentContext first runs; after that the same wrapper is
     * reused on every later attach.
     */
    public ComponentContextWrapper componentContext;
    /**
     * Read once, when componentContext is first built; getContext uses it to decide whether a
     * detached fragment yields null.
     */
    public boolean getContextFixDisabled;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built
     * ComponentManager published by another thread.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the component is requested, so a second attach, through either overload, skips
     * creating it again.
     */
    public boolean injected = false;

    public Hilt_SettingsEditProfileDateOfBirthFragment() {
        super(R.layout.fragment_settings_edit_profile_date_of_birth);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // A retained fragment reattached to another activity would keep a wrapper around the old
        // one, so this check rejects that case; on the first attach componentContext is null and
        // it passes.
        Preconditions.checkState(componentContextWrapper == null || ComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Creates the component; the injector has no members to inject.
            ((DateOfBirthFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Creates the component; the injector has no members to inject.
            ((DateOfBirthFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call clones the inflater with a fresh wrapper, so views inflated for this fragment
        // get a context that carries the fragment's component.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test stops two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final h2_2 e() {
        return HiltViewModelUtils.getFragmentFactory(this, super.e());
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext because this class's getContext calls back into this method,
            // which would recurse while componentContext is still null.
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.getContextFixDisabled = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When detached, meaning the super context is null, this returns null unless the fix flag
        // is disabled; with the flag disabled it returns the existing wrapper, which can be stale.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
