/*
 * Hilt base for the share-result screen. It lazily creates the fragment's Dagger component, wraps
 * the host context and layout inflater in component-aware wrappers, and swaps in a Hilt view-model
 * factory. Either onAttach overload builds the context wrapper and looks up the component once,
 * guarded by injected. The constructor hands the share-result layout to Fragment, so the default
 * onCreateView inflates it through the wrapped inflater.
 */
package nu.veldezo.event_core.feature.share_result;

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

import pl.ShareResultFragmentInjector;

import androidx.fragment.app.Fragment;

/** Base class for Fragments with component support. */
public abstract class Hilt_ShareResultFragment extends Fragment implements GeneratedComponentManager {

    /** Context wrapper instance. */
    public ContextWrapper contextWrapper;

    /**
     * Records whether FragmentGetContextFix is disabled for the host; getContext reads it to
     * decide whether to keep returning the wrapper once the fragment has no base context.
     */
    public boolean hasContextWrapper;

    /** ComponentManager instance. */
    public volatile FragmentComponentManager componentManager;

    /** The lock for initialization of {@link #componentManager} */
    public final Object componentManagerLock = new Object();

    /** Flag that indicates if the Fragment is injected. */
    public boolean injected = false;

    public Hilt_ShareResultFragment() {
        super(R.layout.fragment_share_result);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching is only allowed to the same activity the existing wrapper was built for,
        // because the wrapper and component are kept for the fragment's lifetime.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ShareResultFragmentInjector injector = (ShareResultFragmentInjector) generatedComponent();
            ShareResultFragment fragment = (ShareResultFragment) this;
            // Nothing to inject; only the component is checked.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // androidx Fragment.onAttach(Context) forwards to onAttach(Activity) when the host has an
        // activity, so the overload above usually runs first and sets injected, and this branch
        // then skips a second lookup.
        if (!injected) {
            injected = true;
            ShareResultFragmentInjector injector = (ShareResultFragmentInjector) generatedComponent();
            ShareResultFragment fragment = (ShareResultFragment) this;
            // Nothing to inject; only the component is checked.
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a component-aware context lets views inflated for this
        // fragment reach the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** This is used to get generated component. */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read avoids taking the lock once the manager
        // exists, and the second check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** This provides ViewModel factory. */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
