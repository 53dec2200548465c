/*
 * Base class for FollowersFragment that connects it to Hilt dependency injection and inflates the
 * followers layout. On attach it wraps the host context in a component context, checks that the
 * fragment is not re-attached to a different activity, and runs injection once. The same wrapped
 * context is then returned by getContext and used by the layout inflater. generatedComponent
 * creates the FragmentComponentManager lazily and shares one instance between all callers.
 */
package nu.veldezo.event_core.feature.followers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import followersui.FollowersFragmentInjector;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_FollowersFragment extends Fragment implements GeneratedComponentManager {

    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    public final Object componentManagerLock = new Object();

    /**
     * volatile is needed so the double-checked locking in generatedComponent publishes a fully
     * built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public boolean injected = false;

    public Hilt_FollowersFragment() {
        super(R.layout.fragment_followers);
    }

    @Override
    public final Object generatedComponent() {
        // The first null check avoids taking the lock once the manager exists. The second check,
        // inside the lock, stops two threads that both passed the first check from creating two
        // managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with the one from DefaultViewModelFactories, so view models
        // requested through this fragment are created through Hilt's factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Runs its body only while componentContext is null, so repeated attaches reuse the first
     * wrapper. It reads super.getContext() because the overridden getContext calls back into this
     * method.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A wrapper that already exists must belong to the same activity; a different activity
        // means the fragment was kept across its host, and checkState throws.
        if (componentContextWrapper != null && FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The injected flag makes the injection step run once, even when both onAttach overloads
        // run during one attach.
        if (!this.injected) {
            this.injected = true;
            ((FollowersFragmentInjector) generatedComponent()).getClass();
            FollowersFragment followersFragment = (FollowersFragment) this;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FollowersFragmentInjector) generatedComponent()).getClass();
            FollowersFragment followersFragment = (FollowersFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt context wrapper, so views inflated for this fragment
        // see the fragment's component context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Context getContext() {
        // Returns null when the fragment has no host context, unless the flag read in
        // initializeComponentContext disables that behaviour; otherwise it returns the wrapped
        // component context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
}
