/*
 * Base fragment that connects RankingFilterFragment to the injection framework. It lazily builds a
 * component-aware context wrapper and hands that wrapper out from getContext and to the layout
 * inflater. It creates the fragment component once under a lock and runs injection once, on the
 * first attach. View models obtained through the default factory go through the framework's
 * fragment factory.
 */
package nu.veldezo.event_core.feature.ranking.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;

import rankingfilter.GeneratedInjector;

public abstract class Hilt_RankingFilterFragment extends Fragment implements GeneratedComponentManager {

    public final Object componentLock;

    public boolean contextInjected;
    public ContextWrapper componentManager;
    public volatile FragmentComponentManager generatedComponent;
    public boolean injected;

    public Hilt_RankingFilterFragment() {
        // Passing the layout resource lets Fragment inflate fragment_ranking_filter without an
        // onCreateView override.
        super(R.layout.fragment_ranking_filter);
        this.componentLock = new Object();
        this.injected = false;
    }

    public final void injectIfNeeded() {
        // The wrapper is built only once; contextInjected records whether the get-context fix is
        // disabled, which getContext uses when the fragment has no context.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // A second attach to a different activity than the one the wrapper was built from fails
        // here, because the wrapper and its component belong to the first activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Fragment.onAttach(Context) also calls this overload, so the injected flag keeps
        // injection from running twice on one attach.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        // Views inflated with this inflater see the component-aware context instead of the plain
        // one.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Context getContext() {
        // While detached, null is returned unless contextInjected is set, in which case the kept
        // wrapper is returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        injectIfNeeded();
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field: the manager is created once even if
        // several threads call this at the same time.
        if (this.generatedComponent == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
    }
}
