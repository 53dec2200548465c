/*
 * Base dialog fragment that supplies the circuit breaker dialog layout and wraps the host context
 * in a ComponentContextWrapper tied to a lazily created ComponentManager. Both onAttach overloads
 * build the wrapper and request the component once, guarded by the injected flag. getContext and
 * layout inflation then hand out the wrapper instead of the raw context. View-model creation goes
 * through HiltViewModelUtils.
 */
package nu.veldezo.event_core.feature.circuit_breaker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import preconditions.Preconditions;

import components.ComponentContextWrapper;
import components.ComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import generated.GeneratedComponentOwner;

import support.ContextUtils;
import support.HiltViewModelUtils;

import nu.veldezo.event_core.feature.base.EventBaseDialogFragment;

import circuitbreaker.CircuitBreakerDialogFragmentInjector;

public abstract class Hilt_CircuitBreakerDialogFragment extends EventBaseDialogFragment implements GeneratedComponentOwner {
    /**
     * Created once by initializeComponentContext and returned from getContext from then on.
     */
    public ComponentContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Makes sure the component is requested only once, even if both onAttach overloads run.
     */
    public boolean injected = false;

    public Hilt_CircuitBreakerDialogFragment() {
        super(R.layout.fragment_circuit_breaker_dialog);
    }

    @Override
    public final void onAttach(Activity activity) {
        F0 = true;
        ComponentContextWrapper wrapper = this.componentContext;
        // Reattaching is allowed only to the activity the existing wrapper resolves to; any other
        // activity fails the state check.
        Preconditions.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            CircuitBreakerDialogFragmentInjector injector = (CircuitBreakerDialogFragmentInjector) generatedComponent();
            CircuitBreakerDialogFragment fragment = (CircuitBreakerDialogFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            CircuitBreakerDialogFragmentInjector injector = (CircuitBreakerDialogFragmentInjector) generatedComponent();
            CircuitBreakerDialogFragment fragment = (CircuitBreakerDialogFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater gives views inflated for this dialog the wrapper as their context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null check inside the lock stops two threads from
        // both creating a manager.
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed to HiltViewModelUtils, which returns the factory this
        // fragment uses.
        return HiltViewModelUtils.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            // Read once, together with the wrapper, and used later by getContext.
            disableGetContextFix = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When the fragment is unattached and the fix is not disabled, null is returned. When the
        // fix is disabled, the existing wrapper is returned instead; if none exists yet, one is
        // built around the null context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
