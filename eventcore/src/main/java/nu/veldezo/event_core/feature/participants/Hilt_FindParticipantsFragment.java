/*
 * Base class that connects FindParticipantsFragment to Hilt. It sets the fragment's layout, builds
 * the fragment's component on demand, and wraps the context and layout inflater so lookups and
 * inflated views see the component context. Both onAttach overloads create that context and run a
 * one-time step that obtains the component as FindParticipantsFragmentInjector, guarded by
 * injected. The default view-model factory is wrapped by Hilt's, which lets the fragment's view
 * models receive constructor dependencies.
 */
package nu.veldezo.event_core.feature.participants;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import participantsui.FindParticipantsFragmentInjector;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_FindParticipantsFragment extends Fragment implements GeneratedComponentManager {
    /**
     * The component manager is created on first use with double-checked locking on
     * componentManagerLock. Because the field is volatile, other threads see a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_FindParticipantsFragment() {
        super(R.layout.fragment_find_participants);
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = componentContext;
        // A context wrapper from an earlier attach must belong to the same activity. Attaching the
        // same instance to a different activity fails this check.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag lets the component step run only once, even if both onAttach overloads
        // run or the fragment is attached again.
        if (!injected) {
            injected = true;
            ((FindParticipantsFragmentInjector) generatedComponent()).getClass();
            FindParticipantsFragment fragment = (FindParticipantsFragment) this;
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((FindParticipantsFragmentInjector) generatedComponent()).getClass();
            FindParticipantsFragment fragment = (FindParticipantsFragment) this;
        }
    }

    @Override
    @NonNull
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a component context wrapper, so views inflated for this
        // fragment see the Hilt context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    @NonNull
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Nullable
    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    /**
     * Only the first call builds the wrapper and reads the get-context flag from the base context;
     * later calls keep both values.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @Nullable
    public final Context getContext() {
        // When the base context is null, meaning the fragment is not attached, null is returned.
        // If the fix is disabled, the stored wrapper from an earlier attach is returned instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
