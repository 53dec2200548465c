/*
 * Serves as the Hilt-managed base of the settings features fragment. It lazily creates one
 * FragmentComponentManager with double-checked locking. On attach it sets up a context wrapper
 * from that manager, and both getContext and the layout inflater hand out that wrapper. It
 * resolves the generated component once per instance, and it routes the default ViewModel factory
 * through Hilt so injected view models can be created. The required order is attach, then
 * initContextWrapper, then component lookup.
 */
package nu.veldezo.event_core.feature.settings.feature;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

import features.SettingsFeaturesFragmentInjector;

import fragments.BaseFragment;

public abstract class Hilt_SettingsFeaturesFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Created once by initContextWrapper and reused after that; it stays null until the first
     * attach.
     */
    public ContextWrapper componentContext;
    /**
     * Holds the result of the context-fix flag; getContext uses it to decide whether to hand out
     * the wrapper even after super.getContext() turns null.
     */
    public boolean hasContext;
    /**
     * volatile so the double-checked read in generatedComponent sees a fully built manager from
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Fragment.onAttach(Context) can call onAttach(Activity) through super, so one attach may run
     * both overloads; this flag keeps the component lookup to the first.
     */
    public boolean injected = false;

    public Hilt_SettingsFeaturesFragment() {
        super(R.layout.fragment_settings_features);
    }

    @Override
    public final Object generatedComponent() {
        // The first null check skips the lock once the manager exists; the second, inside the
        // lock, stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Passes on the first attach (no wrapper yet) and throws IllegalStateException if a later
        // attach comes from a different activity.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper must exist before the component is resolved below.
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Nothing is injected into this fragment; the component is only resolved.
            SettingsFeaturesFragmentInjector injector = (SettingsFeaturesFragmentInjector) generatedComponent();
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Nothing is injected into this fragment; the component is only resolved.
            SettingsFeaturesFragmentInjector injector = (SettingsFeaturesFragmentInjector) generatedComponent();
            injector.getClass();
        }
    }

    public final void initContextWrapper() {
        if (componentContext == null) {
            // Calls super.getContext() to reach the real host context, since this class's
            // getContext would return the wrapper itself.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment is detached and the flag is false; otherwise it
        // returns the wrapper, creating it first if needed.
        if (super.getContext() == null && !hasContext) {
            return null;
        } else {
            initContextWrapper();
            return componentContext;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater onto a wrapper means views inflated for this fragment see the Hilt
        // component context.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-annotated view models resolve; others fall back to the
        // wrapped factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
