/*
 * Builds the per-activity part of the dependency graph on top of the singleton entry point. It
 * fills MainActivity's injected fields, gives Hilt a view-model factory backed by
 * ViewModelComponentImpl, and makes fragment components that keep a reference back to this
 * activity component. Instances come from the activity builder in ActivityRetainedComponentImpl,
 * which passes in the shared singleton component, itself and the activity.
 */
package di;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import appcomponents.ApplicationEntryPoint;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import mainscreen.MainActivityInjector;
import nu.veldezo.event_core.feature.main.MainActivity;

/** Component of one activity: injects MainActivity and builds its fragments' components. */
public final class ActivityComponentImpl implements dagger.hilt.internal.GeneratedComponent, ActivityComponent, MainActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    public final ApplicationEntryPoint singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final Activity activity;

    ActivityComponentImpl(ApplicationEntryPoint singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        // Both fields are taken from the singleton providers each time this runs. Nothing is
        // cached on the activity component itself.
        activity.moshi = singletonComponent.moshiProvider.get();
        activity.configBridge = singletonComponent.configBridgeProvider.get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call makes a new factory with a fresh ViewModelComponentImpl.Builder. KEY_SET tells
        // Hilt which view-model classes go through that builder rather than the default factory.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                ViewModelComponentImpl.KEY_SET, new ViewModelComponentImpl.Builder(singletonComponent));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment setter must be called before build, or the fragment component is created
        // with a null fragment.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentComponentImpl(singletonComponent, ActivityComponentImpl.this, fragment);
            }
        };
    }
}
