package nu.veldezo.event_core.feature.timeline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import hiltchecks.StateChecks;

import component.ComponentContextWrapper;
import component.FragmentComponentSource;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import config.EventConfigBridge;

import holder.GeneratedComponentHolder;

import hiltsupport.GetContextFix;
import hiltsupport.ViewModelFactories;

import di.FragmentComponentImpl;

import fragment.BaseFragment;

import timelineui.TimelineFragmentInjector;

public abstract class Hilt_TimelineFragment extends BaseFragment implements GeneratedComponentHolder {

   public volatile FragmentComponentSource componentManager;
   public final Object componentManagerLock = new Object();
   public ComponentContextWrapper componentContext;
   public boolean contextInjected;
   public boolean injected = false;


   public Hilt_TimelineFragment() {
      super(R.layout.fragment_timeline);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.called = true;
      ComponentContextWrapper context = this.componentContext;
      StateChecks.checkState(context == null || FragmentComponentSource.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentSource(this);
            }
         }
      }
      return this.componentManager.getComponent();
   }

   @Override
   public final ViewModelProvider.Factory e() {
      return ViewModelFactories.fragmentFactory(this, super.e());
   }

   public final void injectIfNeeded() {
      if (this.componentContext == null) {
         Context context = super.getContext();
         this.componentContext = new ComponentContextWrapper(context, this);
         this.contextInjected = GetContextFix.isDisabled(super.getContext());
      }

   }

   public final void inject() {
      if (!this.injected) {
         this.injected = true;
         TimelineFragmentInjector injector = (TimelineFragmentInjector) this.generatedComponent();
         FragmentComponentImpl component = (FragmentComponentImpl) injector;
         EventConfigBridge configBridge = (EventConfigBridge) component.singletonComponent.configBridgeProvider.get();
         ((TimelineFragment) this).configBridge = configBridge;
      }

   }

   @Override
   public final Context getContext() {
      boolean hasContext;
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
