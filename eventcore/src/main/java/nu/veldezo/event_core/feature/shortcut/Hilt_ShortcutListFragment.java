/*
 * Gives the shortcut list fragment its dependency-injection setup. It inflates the shortcut list
 * layout, wraps the host context in a ComponentContextWrapper, and lazily creates one
 * ComponentManager whose component is fetched on first attach. getContext and onGetLayoutInflater
 * hand out that wrapper instead of the raw context. The ViewModel factory is routed through
 * HiltViewModelUtils. ensureContextWrapper runs after super.onAttach because it reads the base
 * context.
 */
package nu.veldezo.event_core.feature.shortcut;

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

import ql.ShortcutListFragmentInjector;

import s4.Fragment;

/** Base class for Fragments with component support. */
public abstract class Hilt_ShortcutListFragment extends Fragment implements GeneratedComponentManager {

    /** Context wrapper instance. */
    public ComponentContextWrapper contextWrapper;

    /**
     * Set once, when the wrapper is first built, from what ContextUtils reports for the base
     * context; getContext uses it to decide whether a null base context still yields the wrapper.
     */
    public boolean hasContextWrapper;

    /** ComponentManager instance. */
    public volatile ComponentManager componentManager;

    /** The lock for initialization of {@link #componentManager} */
    public final Object componentManagerLock = new Object();

    /** Flag that indicates if the Fragment is injected. */
    public boolean injected = false;

    public Hilt_ShortcutListFragment() {
        super(R.layout.fragment_shortcut_list);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is allowed only with the same activity, because the wrapper is never
        // rebuilt and would still wrap the old one; otherwise this throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || ComponentManager.unwrap(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag makes the component lookup run only once across both onAttach overloads.
        if (!injected) {
            injected = true;
            ShortcutListFragmentInjector injector = (ShortcutListFragmentInjector) generatedComponent();
            ShortcutListFragment fragment = (ShortcutListFragment) this;
            // Nothing to inject; only the component is checked.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ShortcutListFragmentInjector injector = (ShortcutListFragmentInjector) generatedComponent();
            ShortcutListFragment fragment = (ShortcutListFragment) this;
            // Nothing to inject; only the component is checked.
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the cloned inflater get a ComponentContextWrapper tied to this
        // fragment's component.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    /** This is used to get generated component. */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check under the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** This provides ViewModel factory. */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            hasContextWrapper = ContextUtils.hasContextWrapper(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context, null is returned unless the wrapper flag was set; otherwise the
        // cached wrapper is returned, built first if needed.
        if (super.getContext() == null && !hasContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
