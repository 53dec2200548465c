package nu.veldezo.event_core.feature.timeline;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import property.DelegatedProperty;

import com.google.android.material.appbar.AppBarLayout;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import viewhelpers.RefreshListeners;
import viewhelpers.RoundedOutlineProvider;

import lazy.LazyValue;
import lazy.SynchronizedLazy;

import databinding.FragmentTimelineBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import producers.FragmentProducers;
import producers.LazyStoreProducer;

import clicks.ClickListeners;

import kotlin.LazyThreadSafetyMode;

import config.EventConfigBridge;

import activityextras.ActivityExtrasProducer;

import results.FragmentResults;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.global.Feature;

import compose.CompositionStrategies;
import compose.MainActions;

import notifications.NotificationManagerWrapper;

import fragment.FragmentObservers;
import fragment.ViewLifecycleOwner;

import analytics.AnalyticsEvent;
import analytics.NoProperties;
import analytics.ScreenProperties;

import timelineui.EventChangeJob;
import timelineui.ResumeEventJob;
import timelineui.RefreshJob;
import timelineui.TimelineAdapter;
import timelineui.TimelineAnalytics;
import timelineui.TimelineBinder;
import timelineui.TimelineFragmentAction;
import timelineui.TimelineFragmentCallback;
import timelineui.TimelineTabAdapter;
import timelineui.ViewCreatedJob;

import appbar.OffsetChangedListener;

import reflection.PropertyRef;
import reflection.ReflectionFactory;

import headers.HeaderAdapter;

import viewbinding.ViewBindingProperty;

import collections.CollectionHelpers;

import appstate.AppState;
import composables.TimelineComposables;
import composeruntime.ComposableLambdaSupport;
import composeruntime.TrackedComposableLambda;
import coroutines.CoroutineHelpers;
import eventactions.EventActions;
import extras.LazyExtrasProducer;
import factories.LazyFactoryProducer;
import iterables.IterableHelpers;
import lifecycle.LifecycleScopes;
import listeners.ResultListeners;
import nav.NavigationController;
import navigation.NavLazies;
import nullchecks.NullChecks;
import observers.LambdaObserver;
import ownerproducers.OwnerProducer;
import prefs.AppPreferences;
import prefs.EventIdListEdit;
import prefs.PreferenceEdit;
import scrollchanges.ScrollChangeListeners;
import scrolling.ScrollHandlers;
import viewmodels.ViewModelLazies;

public final class TimelineFragment extends Hilt_TimelineFragment implements OffsetChangedListener {

   public static final DelegatedProperty[] delegatedProperties;
   public final SynchronizedLazy lazyItems;
   public final SynchronizedLazy navController$delegate;
   public final List navigationItemIds;
   public final ViewModelLazy viewModel$delegate;
   public final ViewModelLazy mainViewModel$delegate;
   public EventConfigBridge configBridge;
   public final TimelineTabAdapter tabAdapter;
   public final ViewBindingProperty binding$delegate = androidx.camera.extensions.internal.sessionprocessor.d_2.C(this, TimelineBinder.INSTANCE, new TimelineFragmentAction(this, 0));
   public final HeaderAdapter adapter;
   public final TimelineAdapter timelineAdapter;

   static {
      DelegatedProperty[] properties = new DelegatedProperty[1];
      PropertyRef property = new PropertyRef(TimelineFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentTimelineBinding;");
      ReflectionFactory.factory.getClass();
      properties[0] = property;
      delegatedProperties = properties;
   }

   public TimelineFragment() {
      FragmentProducers ownerProducer = new FragmentProducers(21, this);
      LazyValue ownerLazy = CoroutineHelpers.lazyOf(LazyThreadSafetyMode.NONE, new OwnerProducer(ownerProducer, 11));
      LazyStoreProducer storeProducer = new LazyStoreProducer(ownerLazy, 9);
      LazyExtrasProducer extrasProducer = new LazyExtrasProducer(ownerLazy, 3);
      this.viewModel$delegate = ViewModelLazies.createViewModelLazy(this, ReflectionFactory.classOf(TimelineViewModel.class), storeProducer, extrasProducer, new LazyFactoryProducer(this, ownerLazy, 21));
      FragmentProducers activityStoreProducer = new FragmentProducers(19, this);
      ActivityExtrasProducer activityExtrasProducer = new ActivityExtrasProducer(this, 4);
      this.mainViewModel$delegate = ViewModelLazies.createViewModelLazy(this, ReflectionFactory.classOf(MainViewModel.class), activityStoreProducer, activityExtrasProducer, new FragmentProducers(20, this));
      this.navController$delegate = NavLazies.navControllerLazy(this);
      TimelineTabAdapter tabAdapter = new TimelineTabAdapter(this, Feature.PROFILE.isEnabled(), new TimelineFragmentAction(this, 12), new TimelineFragmentCallback(this, 5), new TimelineFragmentCallback(this, 6));
      this.tabAdapter = tabAdapter;
      this.adapter = new HeaderAdapter(this, new TimelineFragmentAction(this, 13));
      this.timelineAdapter = new TimelineAdapter(new TimelineFragmentAction(this, 9), new TimelineFragmentAction(this, 10), new TimelineFragmentCallback(this, 2), new TimelineFragmentCallback(this, 3), new TimelineFragmentAction(this, 11), new TimelineFragmentCallback(this, 4));
      this.lazyItems = new SynchronizedLazy(new TimelineFragmentCallback(this, 0));
      this.navigationItemIds = CollectionHelpers.listOf(new Integer[]{R.id.timeline, R.id.explore, R.id.ranking_list, R.id.rankingFilterFragment, R.id.searchRankingFragment, R.id.profile});
   }

   public static final void switchEvent(TimelineFragment fragment) {
      TimelineAnalytics analytics = fragment.getViewModel().analyticsTracker;
      analytics.getClass();
      AnalyticsEvent event = new AnalyticsEvent("timeline_click_event_switch", NoProperties.INSTANCE);
      analytics.tracker.track(event);
      EventActions.launchReset(androidx.camera.core.e_2.H(fragment.getViewModel()), null);
      Iterable ids = (Iterable) fragment.navigationItemIds;
      NavigationController navController = fragment.getNavController();
      Iterator iterator = ids.iterator();

      // leave every top-level destination before opening the event list
      while (iterator.hasNext()) {
         int id = ((Number) iterator.next()).intValue();
         if (navController.isInBackStack(id)) {
            navController.popBackStack();
         }
      }

      SharedPreferences preferences = AppPreferences.defaultPreferences;
      if (preferences == null) {
         NullChecks.throwUninitialized("defaultPreferences");
         throw null;
      } else {
         androidx.camera.extensions.internal.sessionprocessor.d_2.i(preferences, false, new PreferenceEdit(2, true));
         navController = fragment.getNavController();
         EventConfigBridge configBridge = fragment.configBridge;
         if (configBridge == null) {
            NullChecks.throwUninitialized("configBridge");
            throw null;
         } else {
            android.support.v4.media.a_2.r(R.id.action_timeline_to_eventsListFragment, navController);
         }
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      FragmentResults.setResultListener(this, "selfie_removed", new ResultListeners(11, this));
      Application application = AppState.application;
      TimelineViewModel model = this.getViewModel();
      Event event = (Event) AppState.currentEvent.getValue();
      boolean isCurrentEvent;
      if (event != null) {
         long id = event.id;
         isCurrentEvent = model.eventId == id;
      } else {
         isCurrentEvent = false;
      }

      if (isCurrentEvent ^ true) {
         CoroutineHelpers.runBlocking(new EventChangeJob(this, null));
      }

   }

   @Override
   public final void onResume() {
      super.called = true;
      TimelineViewModel model = this.getViewModel();
      CoroutineHelpers.launch(androidx.camera.core.e_2.H(model), null, null, new RefreshJob(model, null), 3);
      model = this.getViewModel();
      TimelineViewModel current = this.getViewModel();
      ArrayList ids = IterableHelpers.toMutableList((Collection) AppPreferences.visitedEventIds());
      long eventId = current.eventId;
      if (!ids.contains(eventId)) {
         ids.add(Long.valueOf(eventId));
         SharedPreferences preferences = AppPreferences.defaultPreferences;
         if (preferences == null) {
            NullChecks.throwUninitialized("defaultPreferences");
            throw null;
         }

         androidx.camera.extensions.internal.sessionprocessor.d_2.i(preferences, false, new EventIdListEdit(ids, 0));
         androidx.camera.extensions.internal.sessionprocessor.d_2.B(model.refreshTrigger$delegate);
      } else {
         current = this.getViewModel();
         MainActions mainAction = new MainActions(16, (MainViewModel) this.mainViewModel$delegate.getValue());
         TimelineFragmentCallback callback = new TimelineFragmentCallback(this, 1);
         CoroutineHelpers.launch(androidx.camera.core.e_2.H(current), null, null, new ResumeEventJob(current, callback, mainAction, null), 3);
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      NullChecks.checkParameter("view", view);
      TimelineAnalytics analytics = this.getViewModel().analyticsTracker;
      analytics.getClass();
      AnalyticsEvent event = new AnalyticsEvent("timeline_view", new ScreenProperties((Long) null, 3));
      analytics.tracker.track(event);
      this.getBinding().content.getLayoutTransition().setAnimateParentHierarchy(false);
      ComposeView composeView = this.getBinding().composeView;
      composeView.setViewCompositionStrategy(CompositionStrategies.ON_LIFECYCLE_DESTROYED);
      TimelineComposables content = new TimelineComposables(6, this);
      Object lambdaSupport = ComposableLambdaSupport.instance;
      composeView.setContent(new TrackedComposableLambda(1442009981, content, true));
      this.getBinding().icon.setImageTintList(AppState.themeTint());
      this.getBinding().actionButton.setOnClickListener(new ClickListeners(28, this));
      this.getBinding().swipeRefresh.setOnRefreshListener(new RefreshListeners(21, this));
      AppBarLayout appBar = this.getBinding().appBar;
      appBar.a(this);
      RoundedOutlineProvider outlineProvider = new RoundedOutlineProvider(appBar, 1);
      appBar.setClipToOutline(true);
      appBar.setOutlineProvider(outlineProvider);
      EventActions.showForFeatures(this.getBinding().liveTracking, new Feature[]{Feature.LIVE_TRACKING}, true, new TimelineFragmentAction(this, 8));
      this.getBinding().headerList.setAdapter(this.adapter);
      RecyclerView recyclerView = this.getBinding().recyclerView;
      recyclerView.h(new ScrollHandlers(4, recyclerView));
      recyclerView.setOnScrollChangeListener(new ScrollChangeListeners(5, this));
      recyclerView.setAdapter(this.timelineAdapter);
      MainViewModel mainViewModel = (MainViewModel) this.mainViewModel$delegate.getValue();
      Context context = this.requireContext();
      mainViewModel.setNotificationManager(new NotificationManagerWrapper(context));
      MainViewModel mainViewModel1 = (MainViewModel) this.mainViewModel$delegate.getValue();
      ViewLifecycleOwner owner = this.getViewLifecycleOwner();
      TimelineFragmentAction action = new TimelineFragmentAction(this, 1);
      LambdaObserver observer = new LambdaObserver(19, action);
      mainViewModel1.state.observe(owner, observer);
      TimelineViewModel model = this.getViewModel();
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 2);
      observer = new LambdaObserver(19, action);
      model.raceUpdates$delegate.observe(owner, observer);
      LiveData liveData = this.getViewModel().timelineItems;
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 3);
      liveData.observe(owner, new LambdaObserver(19, action));
      model = this.getViewModel();
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 4);
      observer = new LambdaObserver(19, action);
      model.refreshTriggerLive.observe(owner, observer);
      liveData = this.getViewModel().error;
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 5);
      liveData.observe(owner, new LambdaObserver(19, action));
      liveData = this.getViewModel().participants;
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 6);
      liveData.observe(owner, new LambdaObserver(19, action));
      this.getViewModel().eventsWithNotifications.observe(this.getViewLifecycleOwner(), new FragmentObservers(28, this));
      liveData = this.getViewModel().combinedState;
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 7);
      liveData.observe(owner, new LambdaObserver(19, action));
      CoroutineHelpers.launch(LifecycleScopes.scopeOf(this), null, null, new ViewCreatedJob(this, null), 3);
   }

   @Override
   public final void onOffsetChanged(AppBarLayout layout, int offset) {
      // pull-to-refresh only while the app bar is fully expanded
      this.getBinding().swipeRefresh.setEnabled(offset >= 0);
   }

   public final FragmentTimelineBinding getBinding() {
      DelegatedProperty property = delegatedProperties[0];
      return (FragmentTimelineBinding) this.binding$delegate.getValue(this, property);
   }

   public final NavigationController getNavController() {
      return (NavigationController) this.navController$delegate.getValue();
   }

   public final TimelineViewModel getViewModel() {
      return (TimelineViewModel) this.viewModel$delegate.getValue();
   }
}
