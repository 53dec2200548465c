/*
 * Connects the FAQ bottom sheet to Hilt's fragment component. It wraps the fragment's context and
 * its layout inflater in a component context, and builds the FragmentComponentManager lazily under
 * double-checked locking. The injection step runs once, on the first attach from either onAttach
 * overload. It passes the FAQ layout id to EventBaseBottomSheetFragment and sends default
 * view-model factory lookups through Hilt. The component context is created once and reused, and
 * attaching to a different activity later fails a precondition.
 */
package nu.veldezo.event_core.feature.article.faq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import faqsheet.FaqArticleBottomSheetFragmentInjector;
import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;
import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_FaqArticleBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    /**
     * Null until the first initializeComponentContext call, then kept for the life of the
     * fragment.
     */
    public ContextWrapper componentContext;
    /**
     * Read once, together with the wrapper, from the context the fragment first had.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager written
     * by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards the injection step so it runs only once, even when both onAttach overloads are
     * called.
     */
    public boolean injected = false;

    public Hilt_FaqArticleBottomSheetFragment() {
        // The base class inflates this layout id in onCreateView.
        super(R.layout.fragment_faq_article_bottom_sheet);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        // The first attach passes because the wrapper is still null. A later attach passes only if
        // the wrapper's activity is the same one, so a retained fragment moved to a new activity
        // throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper must exist before generatedComponent, which can read the fragment's context.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            FaqArticleBottomSheetFragmentInjector injector = (FaqArticleBottomSheetFragmentInjector) generatedComponent();
            FaqArticleBottomSheetFragment fragment = (FaqArticleBottomSheetFragment) this;
            // Only dereferences the injector, so a null component fails here. No fields are
            // assigned on the fragment.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            FaqArticleBottomSheetFragmentInjector injector = (FaqArticleBottomSheetFragmentInjector) generatedComponent();
            FaqArticleBottomSheetFragment fragment = (FaqArticleBottomSheetFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get the component context, so their context lookups
        // reach Hilt.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // First, unlocked check so calls after creation skip the lock.
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                // Second check under the lock, so two threads racing here create only one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory is used first, with the framework default passed in as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Only the first call does any work, so calls from onAttach and getContext can repeat.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // If the fragment is detached and the fix is on, null is returned instead of the old
        // wrapper. With the fix disabled, the wrapper is still returned after detach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
