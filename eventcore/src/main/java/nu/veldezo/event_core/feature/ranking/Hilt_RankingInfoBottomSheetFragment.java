/*
 * Hilt base for the ranking info bottom sheet. It supplies the layout, wraps the fragment's
 * context and layout inflater in Hilt's component context, and creates the fragment component on
 * demand. The injected flag guards injection, so whichever onAttach overload runs first performs
 * it once and later attaches skip it. The component manager is built once with double-checked
 * locking, and the wrapped context is created on first attach and reused afterwards.
 */
package nu.veldezo.event_core.feature.ranking;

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

import ranking.RankingInfoBottomSheetFragmentInjector;

public abstract class Hilt_RankingInfoBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    /**
     * Volatile, so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting; both onAttach overloads return early once it is true.
     */
    public boolean injected = false;

    public Hilt_RankingInfoBottomSheetFragment() {
        super(R.layout.fragment_ranking_info_bottom_sheet);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // A retained fragment re-attached to a different activity would still hold the old
        // wrapper, so the check fails in that case. A first attach passes because the wrapper is
        // still null.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Resolve the component for this fragment.
        RankingInfoBottomSheetFragmentInjector injector = (RankingInfoBottomSheetFragmentInjector) generatedComponent();
        RankingInfoBottomSheetFragment fragment = (RankingInfoBottomSheetFragment) this;
        injector.getClass();
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While the fragment is detached, super.getContext() is null. In that state this returns
        // null unless the get-context fix is disabled, in which case the old wrapper is still
        // returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's fragment factory, so view models requested through
        // this fragment can be built by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        // Only the first call creates the wrapper and reads the flag; later calls keep both.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapped context means views inflated by this fragment see the Hilt
        // component context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        RankingInfoBottomSheetFragmentInjector injector = (RankingInfoBottomSheetFragmentInjector) generatedComponent();
        RankingInfoBottomSheetFragment fragment = (RankingInfoBottomSheetFragment) this;
        injector.getClass();
    }
}
