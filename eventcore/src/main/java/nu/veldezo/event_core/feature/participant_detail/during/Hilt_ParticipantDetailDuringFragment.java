package nu.veldezo.event_core.feature.participant_detail.during;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import checks.Preconditions;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import duringdetail.ParticipantDetailDuringFragmentInjector;

import factories.ContextUtils;
import factories.HiltViewModelUtils;

import fragments.Fragment;

import generated.GeneratedComponentOwner;

import managers.ComponentContextWrapper;
import managers.ComponentManager;

public abstract class Hilt_ParticipantDetailDuringFragment extends Fragment implements GeneratedComponentOwner {
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ParticipantDetailDuringFragment() {
        super(R.layout.participant_detail_during);
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        mCalled = true;
        ComponentContextWrapper componentContextWrapper = componentContext;
        Preconditions.checkState(componentContextWrapper == null || ComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ParticipantDetailDuringFragmentInjector) generatedComponent()).getClass();
            ParticipantDetailDuringFragment fragment = (ParticipantDetailDuringFragment) this;
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ParticipantDetailDuringFragmentInjector) generatedComponent()).getClass();
            ParticipantDetailDuringFragment fragment = (ParticipantDetailDuringFragment) this;
        }
    }

    @Override
    @NonNull
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    @Override // generated.GeneratedComponentOwner
    @NonNull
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

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Nullable
    public ComponentContextWrapper componentContext;

    public boolean disableGetContextFix;

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            disableGetContextFix = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @Nullable
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
