/*
 * Connects the onboarding name screen to a Hilt fragment component. It inflates the anonymous-name
 * layout, wraps the fragment's context and layout inflater in a component-aware ContextWrapper,
 * and builds a FragmentComponentManager lazily on first request. Both onAttach overloads set up
 * the wrapped context before fetching the component, and the injected flag makes that fetch happen
 * once per instance. getContext hands out the wrapped context instead of the host's, and
 * getDefaultViewModelProviderFactory routes ViewModel creation through Hilt's fragment factory.
 */
package nu.veldezo.event_core.feature.onboarding.name;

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

import nameonboarding.OnboardingAnonymousNameFragmentInjector;

import fragments.BaseFragment;

public abstract class Hilt_OnboardingAnonymousNameFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Created once by initComponentContext and reused afterwards; null until the first attach or
     * the first getContext call that passes the attached check.
     */
    public ContextWrapper componentContext;
    /**
     * Set from the fix flag, not from attachment; getContext falls back to it when the host
     * context is already gone.
     */
    public boolean contextCreated;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_OnboardingAnonymousNameFragment() {
        super(R.layout.fragment_onboarding_anonymous_name);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Passes on first attach (no wrapper yet) or when reattached to the same activity; a
        // retained instance reattached to a new activity fails here instead of keeping a stale
        // wrapper.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (this.injected) {
            return;
        }
        // Set before the component lookup, so a second onAttach call, for example through the
        // other overload, returns early.
        this.injected = true;
        // Nothing to inject; only verifies the component's type and presence.
        ((OnboardingAnonymousNameFragmentInjector) ((GeneratedComponentManager) this).generatedComponent()).getClass();
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one does not compare against an earlier host.
        super.onAttach(context);
        initComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; only verifies the component's type and presence.
        ((OnboardingAnonymousNameFragmentInjector) ((GeneratedComponentManager) this).generatedComponent()).getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        ContextWrapper componentContextWrapperCreate;
        componentContextWrapperCreate = FragmentComponentManager.createContextWrapper(superLayoutInflater, this);
        // Cloning with the wrapper means views inflated through this inflater see the component
        // context rather than the bare host context.
        return superLayoutInflater.cloneInContext(componentContextWrapperCreate);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the common path reads without locking, and only the first
        // callers contend for the lock; the second null check stops two threads from both creating
        // a manager.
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
        ViewModelProvider.Factory superViewModelStore;
        superViewModelStore = super.getDefaultViewModelProviderFactory();
        // The superclass factory is passed in so Hilt's factory can wrap it rather than replace
        // it.
        return DefaultViewModelFactories.getFragmentFactory(this, superViewModelStore);
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            Context superContext;
            superContext = super.getContext();
            ContextWrapper componentContextWrapperCreate;
            componentContextWrapperCreate = FragmentComponentManager.createContextWrapper(superContext, this);
            this.componentContext = componentContextWrapperCreate;
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        boolean attached;
        // Treated as attached when the host context exists; otherwise the answer comes from
        // contextCreated, so after detach this returns null unless the fix flag was disabled.
        if (super.getContext() != null) {
            attached = true;
        } else {
            attached = this.contextCreated;
        }
        if (!attached) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }
}
