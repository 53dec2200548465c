/*
 * Connects the participant detail bottom sheet to a Hilt fragment component and passes the sheet's
 * layout to its base class. On attach, either onAttach overload builds a context wrapper around
 * the host context once and resolves the component once. generatedComponent creates the
 * FragmentComponentManager lazily under a lock. getContext and onGetLayoutInflater hand out that
 * wrapper, so lookups and inflated views see the component. The fields componentContext,
 * disableGetContext and injected carry this state between attach, context and inflater calls.
 */
package nu.veldezo.event_core.feature.participant_detail;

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

import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

import participantsui.ParticipantDetailBottomSheetFragmentInjector;

public abstract class Hilt_ParticipantDetailBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    /**
     * volatile so that the unlocked null check in generatedComponent sees a manager that was fully
     * built by another thread.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Created at the first attach and kept after that; onAttach(Activity) checks the activity it
     * wraps against the activity of a later attach.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the stored wrapper even after super.getContext() has
     * become null.
     */
    public boolean disableGetContext;
    public final Object componentManagerLock = new Object();
    /**
     * Set by both onAttach overloads, so a fragment attached more than once resolves the component
     * only the first time.
     */
    public boolean injected = false;

    public Hilt_ParticipantDetailBottomSheetFragment() {
        super(R.layout.fragment_participant_detail_bottom_sheet);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A null wrapper, as on the first attach, always passes. A re-attach to a different
        // activity would reuse a wrapper of the old one, so checkState throws
        // IllegalStateException instead.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after super.onAttach, so super.getContext() is already non-null when the wrapper is
        // built.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // only checks that the component is present
            ((ParticipantDetailBottomSheetFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // only checks that the component is present
            ((ParticipantDetailBottomSheetFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater over a fragment wrapper gives views inflated by this fragment a
        // context tied to the fragment component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * {@inheritDoc}
     *
     * @return The component managed by this.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each building one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            // Calls super.getContext() rather than the overridden getContext, which would call
            // back into this method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach while the fix is enabled, this returns null as the plain
        // fragment would. With disableGetContext it falls through and returns the stored wrapper.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the fragment's own default factory, which it keeps as the
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
