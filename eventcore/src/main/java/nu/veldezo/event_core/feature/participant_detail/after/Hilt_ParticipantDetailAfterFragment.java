package nu.veldezo.event_core.feature.participant_detail.after;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.h2_2;

import preconditions.Preconditions;

import componentmanager.ComponentContextWrapper;
import componentmanager.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import componentowner.GeneratedComponentOwner;

import hiltutils.ContextUtils;
import hiltutils.HiltViewModelUtils;

import fragment.BaseFragment;

import detailafter.ParticipantDetailAfterFragmentInjector;

public abstract class Hilt_ParticipantDetailAfterFragment extends BaseFragment implements GeneratedComponentOwner {
    public volatile ComponentManager componentManager;

    public ComponentContextWrapper componentContext;
    public boolean disableGetContext;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ParticipantDetailAfterFragment() {
        super(R.layout.participant_detail_after);
    }

    @Override
    public final void onAttach(Activity activity) {
        // flags the lifecycle call as handled instead of calling the base method
        calledSuper = true;
        ComponentContextWrapper contextWrapper = componentContext;
        Preconditions.k(
                contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // only checks that the component is present
            ((ParticipantDetailAfterFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            // only checks that the component is present
            ((ParticipantDetailAfterFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                new ComponentContextWrapper(inflater, this));
    }

    /**
     * {@inheritDoc}
     *
     * @return The component managed by this.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            disableGetContext = ContextUtils.shouldDisableGetContext(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final h2_2 getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.createViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
