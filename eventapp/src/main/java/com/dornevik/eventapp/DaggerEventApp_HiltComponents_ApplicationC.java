/*
 * Builds the dependency-injection component tree for the app. The application component hands out
 * builders for retained-activity and service components, each retained component hands out
 * activity builders, and each activity component hands out fragment and view builders; fragments
 * in turn give view-with-fragment builders. The only value injected anywhere is a
 * CustomTabWrapper, held once per activity component and created on first request. Fragment
 * components are inner classes of their activity component, so every fragment injected through one
 * activity gets that activity's wrapper. Each builder rejects a null argument when it is set and
 * refuses to build until that argument has been supplied.
 */
package com.dornevik.eventapp;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.activities.BaseActivity_MembersInjector;
import com.dornevik.eventapp.config.ageverification.AgeVerificationDeniedFragment;
import com.dornevik.eventapp.config.ageverification.AgeVerificationDeniedFragment_MembersInjector;
import com.dornevik.eventapp.fragments.BaseFragment;
import com.dornevik.eventapp.fragments.BaseFragment_MembersInjector;
import com.dornevik.eventapp.homescreen.fragments.HomeFragment;
import com.dornevik.eventapp.homescreen.fragments.HomeFragment_MembersInjector;
import com.dornevik.eventapp.homescreen.tilefragment.TilesFragment;
import com.dornevik.eventapp.homescreen.tilefragment.TilesFragment_MembersInjector;
import com.dornevik.eventapp.util.CustomTabWrapper;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Set;

public final class DaggerEventApp_HiltComponents_ApplicationC extends EventApp_HiltComponents.ApplicationC {
  private DaggerEventApp_HiltComponents_ApplicationC() {

  }

  /**
   * create() is shorthand for builder().build(), and the builder needs no arguments to build.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static EventApp_HiltComponents.ApplicationC create() {
    return new Builder().build();
  }

  @Override
  public void injectEventApp(EventApp eventApp) {
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  public static final class Builder {
    private Builder() {
    }

    @Deprecated
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public EventApp_HiltComponents.ApplicationC build() {
      return new DaggerEventApp_HiltComponents_ApplicationC();
    }
  }

  /**
   * Each build() returns a new retained component, and nothing is cached at this level.
   */
  private final class ActivityRetainedCBuilder implements EventApp_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public EventApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  private final class ServiceCBuilder implements EventApp_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public EventApp_HiltComponents.ServiceC build() {
      // Throws if service(...) was never called, so a service component is only created after a
      // non-null service has been supplied.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  private final class ServiceCImpl extends EventApp_HiltComponents.ServiceC {
    private ServiceCImpl(Service service) {

    }
  }

  private final class ActivityRetainedCImpl extends EventApp_HiltComponents.ActivityRetainedC {
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }
  }

  private final class ActivityCBuilder implements EventApp_HiltComponents.ActivityC.Builder {
    private Activity activity;

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public EventApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(activity);
    }
  }

  private final class ActivityCImpl extends EventApp_HiltComponents.ActivityC {
    /**
     * Starts as a MemoizedSentinel marker and is replaced by the real CustomTabWrapper on first
     * use. The volatile keyword lets other threads see the finished instance through the unlocked
     * first read in getCustomTabWrapper.
     */
    private volatile Object customTabWrapper = new MemoizedSentinel();

    private ActivityCImpl(Activity activity) {

    }

    /**
     * No view-model factories are bound at activity level, so this always returns an empty set.
     */
    @Override
    public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
      return Collections.<ViewModelProvider.Factory>emptySet();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder();
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    /**
     * Creates the wrapper lazily with double-checked locking. A plain read skips the lock once the
     * wrapper exists; otherwise the method locks on the sentinel, re-reads the field in case
     * another thread finished meanwhile, and only then creates the wrapper. For example, if two
     * fragments ask at once and both see the sentinel, one enters the lock and creates the
     * wrapper, and the other then re-reads the field and returns that same instance.
     */
    private CustomTabWrapper getCustomTabWrapper() {
      Object local = customTabWrapper;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = customTabWrapper;
          if (local instanceof MemoizedSentinel) {
            local = new CustomTabWrapper();
            // reentrantCheck returns the new instance if the field still holds the sentinel, and
            // throws if the field now holds a different object, so two different wrappers are
            // never both stored.
            customTabWrapper = DoubleCheck.reentrantCheck(customTabWrapper, local);
          }
        }
      }
      return (CustomTabWrapper) local;
    }

    /**
     * Sets this activity component's wrapper on the activity through its members injector and
     * returns the same activity.
     */
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectCustomTabWrapper(instance, getCustomTabWrapper());
      return instance;
    }

    /**
     * An inner class of ActivityCImpl, so the fragment components it builds use the enclosing
     * activity's wrapper instead of creating their own.
     */
    private final class FragmentCBuilder implements EventApp_HiltComponents.FragmentC.Builder {
      private Fragment fragment;

      @Override
      public FragmentCBuilder fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public EventApp_HiltComponents.FragmentC build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentCImpl(fragment);
      }
    }

    private final class ViewCBuilder implements EventApp_HiltComponents.ViewC.Builder {
      private View view;

      @Override
      public ViewCBuilder view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public EventApp_HiltComponents.ViewC build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewCImpl(view);
      }
    }

    private final class ViewCImpl extends EventApp_HiltComponents.ViewC {
      private ViewCImpl(View view) {

      }
    }

    private final class FragmentCImpl extends EventApp_HiltComponents.FragmentC {
      private FragmentCImpl(Fragment fragment) {

      }

      /**
       * As at activity level, the fragment-level factory set is always empty.
       */
      @Override
      public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
        return Collections.<ViewModelProvider.Factory>emptySet();
      }

      @Override
      public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewWithFragmentCBuilder();
      }

      /**
       * Each of the four fragment injectors sets the activity-scoped wrapper through that fragment
       * type's members injector, and that wrapper is the only value passed to them.
       */
      @Override
      public void injectAgeVerificationDeniedFragment(AgeVerificationDeniedFragment ageVerificationDeniedFragment) {
        injectAgeVerificationDeniedFragment2(ageVerificationDeniedFragment);
      }

      @Override
      public void injectBaseFragment(BaseFragment baseFragment) {
        injectBaseFragment2(baseFragment);
      }

      @Override
      public void injectHomeFragment(HomeFragment homeFragment) {
        injectHomeFragment2(homeFragment);
      }

      @Override
      public void injectTilesFragment(TilesFragment tilesFragment) {
        injectTilesFragment2(tilesFragment);
      }

      private AgeVerificationDeniedFragment injectAgeVerificationDeniedFragment2(
          AgeVerificationDeniedFragment instance) {
        AgeVerificationDeniedFragment_MembersInjector.injectCustomTabWrapper(instance, getCustomTabWrapper());
        return instance;
      }

      private BaseFragment injectBaseFragment2(BaseFragment instance) {
        BaseFragment_MembersInjector.injectCustomTabWrapper(instance, getCustomTabWrapper());
        return instance;
      }

      private HomeFragment injectHomeFragment2(HomeFragment instance) {
        HomeFragment_MembersInjector.injectCustomTabWrapper(instance, getCustomTabWrapper());
        return instance;
      }

      private TilesFragment injectTilesFragment2(TilesFragment instance) {
        TilesFragment_MembersInjector.injectCustomTabWrapper(instance, getCustomTabWrapper());
        return instance;
      }

      /**
       * Uses the same set-then-check pattern as the other builders: view(...) rejects null, and
       * build() fails if view(...) was never called.
       */
      private final class ViewWithFragmentCBuilder implements EventApp_HiltComponents.ViewWithFragmentC.Builder {
        private View view;

        @Override
        public ViewWithFragmentCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public EventApp_HiltComponents.ViewWithFragmentC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewWithFragmentCImpl(view);
        }
      }

      private final class ViewWithFragmentCImpl extends EventApp_HiltComponents.ViewWithFragmentC {
        private ViewWithFragmentCImpl(View view) {

        }
      }
    }
  }
}
