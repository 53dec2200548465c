/*
 * Base class for SelfieFragment that supplies dependency-injection plumbing through Hilt's
 * FragmentComponentManager and sets the layout to fragment_selfie. The component manager is
 * created lazily with double-checked locking, and the context wrapper made by ensureContext is
 * what getContext and onGetLayoutInflater hand out, so callers and inflated views see a
 * component-aware context. Both onAttach overloads gate their work on the injected flag, so
 * attaching again later does not repeat it. getDefaultViewModelProviderFactory wraps the default
 * factory so Hilt-aware view models can be created.
 */
package nu.veldezo.event_core.feature.selfie;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

import androidx.fragment.app.Fragment;

import selfie.SelfieFragmentInjector;

public abstract class Hilt_SelfieFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Built once by ensureContext and reused for every later attach.
     */
    public ContextWrapper componentContext;
    /**
     * Holds the result of isFragmentGetContextFixDisabled; getContext uses it to decide whether to
     * keep returning the wrapper once the base context is null.
     */
    public boolean hasParentContext;
    /**
     * volatile so the unlocked null check in generatedComponent sees a fully constructed manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SelfieFragment() {
        super(R.layout.fragment_selfie);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, or when the new activity is the one the existing wrapper was
        // built from.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected = true;
            SelfieFragmentInjector injector = (SelfieFragmentInjector) generatedComponent();
            SelfieFragment fragment = (SelfieFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            SelfieFragmentInjector injector = (SelfieFragmentInjector) generatedComponent();
            SelfieFragment fragment = (SelfieFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with the component-aware context so views inflated for this fragment
        // see that context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(
                        inflater,
                        this
                ));
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists; the inner check stops two racing
        // threads from each creating one.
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
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public final void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(),
                    this
            );
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when detached and the flag is false; otherwise the wrapper is created
        // if needed and returned even with no base context.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }
}
