/*
 * Hilt base for the shortcut detail bottom sheet, built on EventBaseBottomSheetFragment. On attach
 * it builds a component-aware context wrapper and looks up the fragment component once, tracked by
 * injected. It also clones the layout inflater into a component-aware context and wraps the
 * default view-model factory with Hilt's, so ShortcutDetailBottomSheetFragment gets its view model
 * from that factory. The constructor passes the bottom-sheet layout id up the superclass chain.
 */
package nu.veldezo.event_core.feature.shortcut;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;
import shortcuts.ShortcutDetailBottomSheetFragmentInjector;
import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/** Base class for Fragments with component support. */
public abstract class Hilt_ShortcutDetailBottomSheetFragment
        extends EventBaseBottomSheetFragment implements GeneratedComponentManager {

    /** Context wrapper instance. */
    public ContextWrapper contextWrapper;

    /**
     * Set once in ensureContextWrapper from FragmentGetContextFix; when true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    public boolean hasContextWrapper;

    /** FragmentComponentManager instance. */
    public volatile FragmentComponentManager componentManager;

    /** The lock for initialization of {@link #componentManager} */
    public final Object componentManagerLock = new Object();

    /** Flag that indicates if the Fragment is injected. */
    public boolean injected = false;

    public Hilt_ShortcutDetailBottomSheetFragment() {
        super(R.layout.fragment_shortcut_detail_bottom_sheet);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with IllegalStateException if the fragment is re-attached to a different activity
        // than the one the wrapper was made for.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ShortcutDetailBottomSheetFragmentInjector injector =
                    (ShortcutDetailBottomSheetFragmentInjector) generatedComponent();
            ShortcutDetailBottomSheetFragment fragment = (ShortcutDetailBottomSheetFragment) this;
            // Nothing to inject; only the component is checked.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach(context) already calls onAttach(Activity) when the host has an activity,
        // so injected is usually true by this point and the component lookup is skipped.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ShortcutDetailBottomSheetFragmentInjector injector =
                    (ShortcutDetailBottomSheetFragmentInjector) generatedComponent();
            ShortcutDetailBottomSheetFragment fragment = (ShortcutDetailBottomSheetFragment) this;
            // Nothing to inject; only the component is checked.
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** This is used to get generated component. */
    @Override
    public final Object generatedComponent() {
        // Volatile double-checked locking creates one FragmentComponentManager per fragment, even
        // under concurrent calls.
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
        // The superclass factory is passed in as the delegate that Hilt's factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Both the wrapper and the flag are computed only on the first call, from the base
            // context present at that time.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: after detach, super.getContext() is null; with the fix enabled (flag false)
        // this returns null, and with it disabled the old wrapper is returned.
        if (super.getContext() == null && !hasContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
