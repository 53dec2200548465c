/*
 * Base fragment that wires the image overlay screen into Hilt's fragment component and inflates
 * fragment_image_overlay through the super constructor. On attach, inject() builds a component
 * context wrapper once, and getContext() and onGetLayoutInflater() then hand out that wrapper
 * instead of the plain host context. The component manager is created lazily under a lock, and the
 * default view-model factory is routed through Hilt's fragment factory.
 */
package nu.veldezo.event_core.feature.image_overlay;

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

import imageoverlay.ImageOverlayFragmentInjector;

import androidx.fragment.app.Fragment;

public abstract class Hilt_ImageOverlayFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    /**
     * Volatile so that the double-checked creation in generatedComponent() publishes a fully built
     * manager to other threads; componentLock guards the slow path.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ImageOverlayFragment() {
        super(R.layout.fragment_image_overlay);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Rejects a second attach to a different activity. Once componentContext exists it must
        // wrap the same activity, because inject() never rebuilds the wrapper and would otherwise
        // keep the old one.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        // The injected flag makes the component lookup run at most once across both onAttach
        // overloads.
        if (!this.injected) {
            this.injected = true;
            ((ImageOverlayFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
        if (!this.injected) {
            this.injected = true;
            ((ImageOverlayFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around the component context, so views inflated for this fragment
        // see the wrapper rather than the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (this.componentContext == null) {
            // Runs only on the first call, and later attaches reuse the same wrapper. The flag
            // read from the host context decides whether getContext() keeps returning the wrapper
            // after detach.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While attached this returns the wrapper. After detach super.getContext() is null, and
        // the wrapper is still returned only when the fix flag reports disabled; otherwise the
        // result is null.
        if (super.getContext() != null || this.disableGetContext) {
            inject();
            return this.componentContext;
        }
        return null;
    }
}
