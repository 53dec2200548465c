/*
 * Base for the timeline screen that connects it to Hilt. On attach it wraps the host context in a
 * component context, builds the fragment's component on first use and copies the config bridge
 * into TimelineFragment once. The layout inflater and getContext both hand out that wrapper, and
 * the view-model factory goes through Hilt's defaults. Both onAttach overloads call injectIfNeeded
 * and then inject, so the wrapper exists before the component is used.
 */
package nu.veldezo.event_core.feature.timeline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import config.ConfigBridge;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import di.FragmentComponentImpl;

import androidx.fragment.app.Fragment;

import timelineui.TimelineFragmentInjector;

public abstract class Hilt_TimelineFragment extends Fragment implements GeneratedComponentManager {

   /**
    * Created lazily in generatedComponent; volatile so the unlocked null check sees a fully
    * published manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public ContextWrapper componentContext;
   /**
    * Set from FragmentGetContextFix; when true, getContext returns the wrapper even after the base
    * fragment's context is gone.
    */
   public boolean contextInjected;
   /**
    * Guards inject so the bridge is assigned once, although both onAttach overloads and any
    * reattach call it.
    */
   public boolean injected = false;


   public Hilt_TimelineFragment() {
      super(R.layout.fragment_timeline);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // Throws if a wrapper already exists for a different activity, meaning this fragment
      // instance was kept and attached to a new host.
      Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.injectIfNeeded();
      this.inject();
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.injectIfNeeded();
      this.inject();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Views inflated for this fragment see the component context wrapper rather than the raw
      // host context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: only the first caller builds the manager, and later calls skip the
      // lock.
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
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final void injectIfNeeded() {
      if (this.componentContext == null) {
         Context context = super.getContext();
         // Built once per fragment instance; later calls return early because the field is no
         // longer null.
         this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
         this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final void inject() {
      if (!this.injected) {
         // The flag is set before the component is resolved, so a failure below is not retried on
         // the next attach.
         this.injected = true;
         TimelineFragmentInjector injector = (TimelineFragmentInjector) this.generatedComponent();
         FragmentComponentImpl component = (FragmentComponentImpl) injector;
         ConfigBridge configBridge = (ConfigBridge) component.singletonComponent.configBridgeProvider.get();
         ((TimelineFragment) this).configBridge = configBridge;
      }

   }

   @Override
   public final Context getContext() {
      boolean hasContext;
      // Returns null only when the base fragment has no context and the fix flag is off; otherwise
      // it ensures the wrapper exists and returns it.
      if (super.getContext() == null && !this.contextInjected) {
         hasContext = false;
      } else {
         hasContext = true;
      }

      if (hasContext) {
         this.injectIfNeeded();
         return this.componentContext;
      } else {
         return null;
      }
   }
}
