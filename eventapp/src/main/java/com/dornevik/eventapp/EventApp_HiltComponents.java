/*
 * Defines the Dagger component tree for the app, with a singleton application component at the
 * root and activity-retained, activity, fragment, view and service subcomponents below it. A child
 * component is reachable only through a builder module installed in its parent. That module lists
 * the subcomponent and binds its Builder to the matching Hilt builder interface. Parents must
 * exist first: activity components come from activity-retained ones, fragment and view components
 * come from activity ones, and view-with-fragment components come from fragment ones. The injector
 * interfaces each component implements decide which app classes it can inject.
 */
package com.dornevik.eventapp;

import com.dornevik.eventapp.activities.BaseActivity_GeneratedInjector;
import com.dornevik.eventapp.config.ageverification.AgeVerificationDeniedFragment_GeneratedInjector;
import com.dornevik.eventapp.fragments.BaseFragment_GeneratedInjector;
import com.dornevik.eventapp.homescreen.fragments.HomeFragment_GeneratedInjector;
import com.dornevik.eventapp.homescreen.tilefragment.TilesFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class EventApp_HiltComponents {
  /**
   * The private constructor stops instantiation; only the nested types are used.
   */
  private EventApp_HiltComponents() {
  }

  /**
   * Registers ServiceC as a child of the root component, so a request for ServiceComponentBuilder
   * yields a ServiceC builder.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @InstallIn(ApplicationComponent.class)
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Lets the singleton root create activity-retained components, which sit one level above
   * activities.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @InstallIn(ApplicationComponent.class)
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * This is installed in the activity-retained component rather than the root, so an activity
   * component can only be built from a retained one and can see its scoped bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @InstallIn(ActivityRetainedComponent.class)
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Puts view-with-fragment components under fragments, so those views can reach fragment-scoped
   * bindings.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @InstallIn(FragmentComponent.class)
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Plain view components sit under the activity, so they see activity bindings but no fragment
   * ones.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @InstallIn(ActivityComponent.class)
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Fragment components sit under the activity, which gives each fragment access to its host
   * activity's bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @InstallIn(ActivityComponent.class)
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * This activity-scoped subcomponent injects BaseActivity subclasses and supplies default
   * view-model factories. Its two builder entry points are how fragment and view components are
   * obtained from it.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class
      }
  )
  @ActivityScoped
  public static abstract class ActivityC implements BaseActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // The Builder binds to ActivityComponentBuilder in ActivityCBuilderModule.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * This fragment-scoped subcomponent can inject only the fragment types whose injector interfaces
   * it implements. It is also the parent for view-with-fragment components.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class
      }
  )
  @FragmentScoped
  public static abstract class FragmentC implements AgeVerificationDeniedFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      TilesFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * ViewC and ViewWithFragmentC share the ViewScoped annotation but are separate components, and
   * neither has modules of its own.
   */
  @Subcomponent
  @ViewScoped
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * This is the root singleton component. It injects EventApp, provides the application context,
   * and exposes builders for activity-retained and service components, which are the only ways
   * down the tree.
   */
  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  public static abstract class ApplicationC implements EventApp_GeneratedInjector,
      ApplicationComponent,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * The activity-retained component is the only parent of ActivityC, so its scoped bindings are
   * shared by every activity component built from it.
   */
  @Subcomponent(
      modules = ActivityCBuilderModule.class
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The service-scoped component has no modules and is built from the root through
   * ServiceCBuilderModule.
   */
  @Subcomponent
  @ServiceScoped
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }
}
