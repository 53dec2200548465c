package nu.veldezo.event_core.feature.ranking.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import componentmanagers.ComponentContextWrapper;
import componentmanagers.ComponentManager;

import components.GeneratedComponentOwner;

import fragments.LayoutFragment;

import hiltsupport.ContextUtils;
import hiltsupport.HiltViewModelUtils;

import preconditions.StatePreconditions;

import rankingfilter.GeneratedInjector;

public abstract class Hilt_RankingFilterFragment extends LayoutFragment implements GeneratedComponentOwner {

    public final Object componentLock;

    public boolean contextInjected;
    public ComponentContextWrapper componentManager;
    public volatile ComponentManager generatedComponent;
    public boolean injected;

    public Hilt_RankingFilterFragment() {
        super(R.layout.fragment_ranking_filter);
        this.componentLock = new Object();
        this.injected = false;
    }

    public final void injectIfNeeded() {
        if (this.componentManager == null) {
            this.componentManager = new ComponentContextWrapper(super.getContext(), this);
            this.contextInjected = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        this.called = true;
        ComponentContextWrapper wrapper = this.componentManager;
        StatePreconditions.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (this.injected) {
            return;
        }
        this.injected = true;
        GeneratedInjector injector = (GeneratedInjector) generatedComponent();
        RankingFilterFragment rankingFilterFragment = (RankingFilterFragment) this;
        injector.getClass();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (this.injected) {
            return;
        }
        this.injected = true;
        GeneratedInjector injector = (GeneratedInjector) generatedComponent();
        RankingFilterFragment rankingFilterFragment = (RankingFilterFragment) this;
        injector.getClass();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new ComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
    }
}
