/*
 * Connects a bottom sheet fragment to Hilt and gives it the program bottom sheet layout. A
 * component manager is made lazily on first request, guarded by the component lock. Each attach
 * wraps the host context once and looks up the component once, under the injected flag.
 * getContext, the layout inflater and the view model factory then expose that wrapped context or
 * Hilt's factory, so attach must run before views or view models are created.
 */
package nu.veldezo.event_core.feature.program;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import programsheet.ProgramBottomSheetFragmentInjector;
import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;
import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ProgramBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper fragmentContextWrapper;
    public boolean wrapRequired;
    public boolean injected;

    public Hilt_ProgramBottomSheetFragment() {
        super(R.layout.fragment_program_bottom_sheet);
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check under the lock stops two threads that both saw null from
                // building two managers. The volatile field makes the finished manager visible to
                // threads that skip the lock.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (fragmentContextWrapper == null) {
            // The wrapper is built only once and kept across later attach calls, which is why the
            // Activity overload checks that the activity has not changed.
            fragmentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            wrapRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null comes back only when the fragment is detached and the fix flag does not require the
        // wrapper; otherwise the saved wrapper is returned even after detach.
        if (super.getContext() == null && !wrapRequired) {
            return null;
        }
        initializeComponentContext();
        return fragmentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads may run for one attach, so the flag limits the component lookup
        // to a single time.
        if (!injected) {
            injected = true;
            // Nothing is injected into this fragment; only the component cast and checks remain.
            ProgramBottomSheetFragmentInjector injector = (ProgramBottomSheetFragmentInjector) generatedComponent();
            ProgramBottomSheetFragment fragment = (ProgramBottomSheetFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // Same as super.onAttach(activity)
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = fragmentContextWrapper;
        // On a second attach, the activity behind the saved wrapper must be the one now attaching;
        // a different activity fails the check with this message.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ProgramBottomSheetFragmentInjector injector = (ProgramBottomSheetFragmentInjector) generatedComponent();
            ProgramBottomSheetFragment fragment = (ProgramBottomSheetFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a component-aware context gives views inflated by this
        // fragment the wrapped context too.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
