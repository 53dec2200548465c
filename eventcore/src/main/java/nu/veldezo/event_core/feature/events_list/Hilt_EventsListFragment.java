/*
 * Hilt base class for the events-list fragment. It supplies the layout, wraps the fragment's
 * context and layout inflater in Hilt's component context, creates the fragment component manager
 * on first use, and wraps the default view-model factory. Both onAttach overloads create the
 * component context first, then look up the component once per instance, guarded by the injected
 * flag.
 */
package nu.veldezo.event_core.feature.events_list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import eventslist.EventsListFragmentInjector;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_EventsListFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Created on first attach and kept for the fragment's lifetime; getContext returns it instead
     * of the raw context.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_EventsListFragment() {
        // Passing the layout id lets the default onCreateView inflate fragment_events_list.
        super(R.layout.fragment_events_list);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A wrapper from an earlier attach must belong to the same activity; a retained fragment
        // attached to a new activity fails this check, and checkState throws
        // IllegalStateException.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The flag keeps the component lookup to one run per instance, even if both onAttach
        // overloads are invoked.
        if (!injected) {
            injected = true;
            EventsListFragmentInjector injector = (EventsListFragmentInjector) generatedComponent();
            EventsListFragment fragment = (EventsListFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            EventsListFragmentInjector injector = (EventsListFragmentInjector) generatedComponent();
            EventsListFragment fragment = (EventsListFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapped context makes every view inflated for this fragment see the
        // Hilt component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside stops two threads from each creating a manager.
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory builds Hilt view models and delegates to the default factory
        // passed in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Runs only while no wrapper exists; later calls keep the first wrapper and the flag read
        // alongside it.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Without a base context the fragment is detached, unless the fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Reached when a base context exists or the fix is disabled; creates the wrapper now if
        // onAttach has not done so yet.
        initializeComponentContext();
        return componentContext;
    }
}
