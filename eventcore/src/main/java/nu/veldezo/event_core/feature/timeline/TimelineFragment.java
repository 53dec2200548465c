/*
 * Timeline screen for one event, backed by TimelineViewModel: a header list, tabs, a scrolling
 * timeline list, a Compose section and a collapsible app bar. onCreate reconciles the session's
 * current event with the view model's event id. onViewCreated binds views and registers LiveData
 * observers on the view lifecycle. onResume refreshes data and records the event as visited. The
 * timeline view model is scoped to this fragment, while MainViewModel is shared through the host
 * activity. Switching event pops top-level destinations from the back stack and then opens the
 * events list.
 */
package nu.veldezo.event_core.feature.timeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.KProperty;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import databinding.FragmentTimelineBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.LazyThreadSafetyMode;

import config.ConfigBridge;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.global.Feature;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import timelineui.EventChangeJob;
import timelineui.FragmentObservers;
import timelineui.MainActions;
import notifications.NotificationManagerWrapper;
import timelineui.ResumeEventJob;
import timelineui.RefreshJob;
import timelineui.ScrollChangeListeners;
import timelineui.ScrollHandlers;
import timelineui.TimelineAdapter;
import timelineui.TimelineAnalytics;
import timelineui.TimelineBinder;
import timelineui.TimelineFragmentAction;
import timelineui.TimelineFragmentCallback;
import timelineui.TimelineTabAdapter;
import timelineui.ViewCreatedJob;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import headers.HeaderAdapter;
import composables.TimelineComposables;
import composables.TimelineHeaderState;
import outline.ClipOutlineProvider;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import eventactions.EventActions;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import preferences.AppPreferences;
import session.EventSession;
import theme.AppColors;

public final class TimelineFragment extends Hilt_TimelineFragment implements OnOffsetChangedListener {

   /**
    * Holds the binding property reference that getBinding passes to the view-binding delegate; it
    * is filled once in the static block.
    */
   public static final KProperty[] delegatedProperties;
   public final Lazy lazyItems;
   public final Lazy navController$delegate;
   /**
    * switchEvent pops one back-stack entry for each of these ids it finds on the back stack.
    */
   public final List navigationItemIds;
   public final ViewModelLazy viewModel$delegate;
   public final ViewModelLazy mainViewModel$delegate;
   /**
    * Assigned by Hilt_TimelineFragment.inject during onAttach; switchEvent reads it and throws if
    * it is still unset.
    */
   public ConfigBridge configBridge;
   public final TimelineTabAdapter tabAdapter;
   public final ViewBindingProperty binding$delegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, TimelineBinder.INSTANCE, new TimelineFragmentAction(this, 0));
   public final HeaderAdapter adapter;
   public final TimelineAdapter timelineAdapter;

   static {
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl property = new PropertyReference1Impl(TimelineFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentTimelineBinding;", 0);
      properties[0] = Reflection.property1(property);
      delegatedProperties = properties;
   }

   public TimelineFragment() {
      // Scoped to this fragment's store and built with the Hilt-aware factory from the base class.
      this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TimelineViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
      // Scoped to the activity, so this instance is shared with other fragments of the same
      // activity.
      this.mainViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());
      // NONE mode skips synchronization, so this must only be read from the main thread.
      this.navController$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
      // Whether the profile tab is enabled is fixed from the PROFILE feature flag when the
      // fragment is constructed.
      TimelineTabAdapter tabAdapter = new TimelineTabAdapter(this, Feature.PROFILE.isEnabled(), new TimelineFragmentAction(this, 12), new TimelineFragmentCallback(this, 5), new TimelineFragmentCallback(this, 6));
      this.tabAdapter = tabAdapter;
      this.adapter = new HeaderAdapter(this, new TimelineFragmentAction(this, 13));
      this.timelineAdapter = new TimelineAdapter(new TimelineFragmentAction(this, 9));
      // Default Kotlin lazy mode is synchronized; getHeaderState is the reader.
      this.lazyItems = LazyKt.lazy(new TimelineFragmentCallback(this, 0));
      this.navigationItemIds = CollectionsKt.listOf(new Integer[]{R.id.timeline, R.id.explore, R.id.ranking_list, R.id.rankingFilterFragment, R.id.searchRankingFragment, R.id.profile});
   }

   /**
    * Records the switch click, starts the reset, clears top-level destinations and then opens the
    * events list; it is invoked from the action button's click listener.
    */
   public static final void switchEvent(TimelineFragment fragment) {
      TimelineAnalytics analytics = fragment.getViewModel().analyticsTracker;
      analytics.getClass();
      AnalyticsEvent event = new AnalyticsEvent("timeline_click_event_switch", AnalyticsEventType.CLICK);
      analytics.tracker.track(event);
      // The reset runs asynchronously in the view model scope, so the navigation below does not
      // wait for it.
      EventActions.launchReset(ViewModelKt.getViewModelScope(fragment.getViewModel()), null);
      Iterable ids = (Iterable) fragment.navigationItemIds;
      NavController navController = fragment.getNavController();
      Iterator iterator = ids.iterator();

      // leave every top-level destination before opening the event list
      while (iterator.hasNext()) {
         int id = ((Number) iterator.next()).intValue();
         if (EventActions.isInBackStack(navController, id)) {
            // Pops the top entry, not necessarily the matched destination; with timeline and
            // ranking_list both on the stack this pops twice.
            navController.popBackStack();
         }
      }

      // Navigation happens only when both the default preferences and the injected config bridge
      // are set; either one missing throws before navigating.
      SharedPreferences preferences = AppPreferences.defaultPreferences;
      if (preferences == null) {
         Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
         throw null;
      } else {
         navController = fragment.getNavController();
         ConfigBridge configBridge = fragment.configBridge;
         if (configBridge == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configBridge");
            throw null;
         } else {
            navController.navigate(R.id.action_timeline_to_eventsListFragment);
         }
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Refreshes the timeline whenever another fragment posts the selfie_removed result; the
      // listener is tied to this fragment's lifecycle.
      getParentFragmentManager().setFragmentResultListener("selfie_removed", this, (key, result) -> BuildersKt.launch(ViewModelKt.getViewModelScope(getViewModel()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshJob(getViewModel(), null)));
      TimelineViewModel model = this.getViewModel();
      // If the session has no current event, or its id differs from eventId, the event change job
      // runs. Example: session event 7 and eventId 12 runs it; both 12 skips it.
      Event event = (Event) EventSession.currentEvent.getValue();
      boolean isCurrentEvent;
      if (event != null) {
         long id = event.getId();
         isCurrentEvent = model.eventId == id;
      } else {
         isCurrentEvent = false;
      }

      if (isCurrentEvent ^ true) {
         try {
            // runBlocking holds the calling thread until the job finishes; an interrupt restores
            // the thread's flag instead of propagating.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new EventChangeJob(this, null));
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      TimelineViewModel model = this.getViewModel();
      // Always starts a refresh first; the visited check below runs without waiting for it.
      BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshJob(model, null));
      model = this.getViewModel();
      TimelineViewModel current = this.getViewModel();
      // Mutable copy of the stored visited ids; this copy is what gets written back.
      ArrayList ids = new ArrayList((Collection) AppPreferences.visitedEventIds());
      long eventId = current.eventId;
      // First visit: eventId is appended, the list is saved under visited_event_ids and the
      // refresh trigger fires. Example: stored [3, 5] and eventId 8 are written as [3, 5, 8].
      // Already visited: a ResumeEventJob runs instead.
      if (!ids.contains(eventId)) {
         ids.add(Long.valueOf(eventId));
         SharedPreferences preferences = AppPreferences.defaultPreferences;
         if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
            throw null;
         }

         AppPreferences.writeEventIdList(preferences, "visited_event_ids", ids);
         model.refreshTrigger$delegate.setValue(kotlin.Unit.INSTANCE);
      } else {
         current = this.getViewModel();
         MainActions mainAction = new MainActions(16, (MainViewModel) this.mainViewModel$delegate.getValue());
         TimelineFragmentCallback callback = new TimelineFragmentCallback(this, 1);
         BuildersKt.launch(ViewModelKt.getViewModelScope(current), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeEventJob(current, callback, mainAction, null));
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      TimelineAnalytics analytics = this.getViewModel().analyticsTracker;
      analytics.getClass();
      AnalyticsEvent event = new AnalyticsEvent("timeline_view", AnalyticsEventType.CONTENT_VIEW);
      analytics.tracker.track(event);
      // Keeps layout changes inside content from also animating ancestor layouts.
      this.getBinding().content.getLayoutTransition().setAnimateParentHierarchy(false);
      ComposeView composeView = this.getBinding().composeView;
      // Composition is disposed when the view tree's lifecycle is destroyed, so it follows the
      // fragment's view and not the fragment itself.
      composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
      TimelineComposables content = new TimelineComposables(6, this);
      composeView.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1442009981, true, content));
      this.getBinding().icon.setImageTintList(AppColors.INSTANCE.getBasicColorStateList());
      this.getBinding().actionButton.setOnClickListener(v -> switchEvent(this));
      this.getBinding().swipeRefresh.setOnRefreshListener(() -> BuildersKt.launch(ViewModelKt.getViewModelScope(getViewModel()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshJob(getViewModel(), null)));
      AppBarLayout appBar = this.getBinding().appBar;
      // Registers this fragment so that onOffsetChanged toggles pull-to-refresh as the app bar
      // moves.
      appBar.addOnOffsetChangedListener(this);
      ClipOutlineProvider outlineProvider = new ClipOutlineProvider(1, appBar);
      // Clipping must be on for the outline provider's shape to cut the app bar's drawing.
      appBar.setClipToOutline(true);
      appBar.setOutlineProvider(outlineProvider);
      // Visibility of liveTracking depends on the LIVE_TRACKING feature, decided by EventActions.
      EventActions.showForFeatures(this.getBinding().liveTracking, new Feature[]{Feature.LIVE_TRACKING}, true, new TimelineFragmentAction(this, 8));
      this.getBinding().headerList.setAdapter(this.adapter);
      this.getBinding().tabs.setAdapter(this.tabAdapter);
      RecyclerView recyclerView = this.getBinding().recyclerView;
      recyclerView.addItemDecoration(new ScrollHandlers(4, recyclerView));
      recyclerView.setOnScrollChangeListener(new ScrollChangeListeners(5, this));
      recyclerView.setAdapter(this.timelineAdapter);
      MainViewModel mainViewModel = (MainViewModel) this.mainViewModel$delegate.getValue();
      Context context = this.requireContext();
      // Gives the shared MainViewModel a notification wrapper built from this fragment's context;
      // requireContext throws if the fragment is detached.
      mainViewModel.setNotificationManager(new NotificationManagerWrapper(context));
      MainViewModel mainViewModel1 = (MainViewModel) this.mainViewModel$delegate.getValue();
      LifecycleOwner owner = this.getViewLifecycleOwner();
      TimelineFragmentAction action = new TimelineFragmentAction(this, 1);
      // Every observer below uses the view lifecycle owner, so each is removed when the view is
      // destroyed and is registered again on the next onViewCreated without piling up duplicates.
      mainViewModel1.state.observe(owner, action::invoke);
      TimelineViewModel model = this.getViewModel();
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 2);
      model.raceUpdates$delegate.observe(owner, action::invoke);
      LiveData liveData = this.getViewModel().timelineItems;
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 3);
      liveData.observe(owner, action::invoke);
      model = this.getViewModel();
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 4);
      model.refreshTriggerLive.observe(owner, action::invoke);
      liveData = this.getViewModel().state;
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 5);
      liveData.observe(owner, action::invoke);
      liveData = this.getViewModel().participants;
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 6);
      liveData.observe(owner, action::invoke);
      this.getViewModel().eventsWithNotifications.observe(this.getViewLifecycleOwner(), new FragmentObservers(28, this));
      liveData = this.getViewModel().combinedState;
      owner = this.getViewLifecycleOwner();
      action = new TimelineFragmentAction(this, 7);
      liveData.observe(owner, action::invoke);
      // Launched in the fragment's lifecycle scope, not the view's, so it is not cancelled when
      // only the view is destroyed.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewCreatedJob(this, null));
   }

   @Override
   public final void onOffsetChanged(AppBarLayout layout, int offset) {
      // pull-to-refresh only while the app bar is fully expanded
      this.getBinding().swipeRefresh.setEnabled(offset >= 0);
   }

   /**
    * Resolves the binding through the delegate, using the property reference from the static
    * block.
    */
   public final FragmentTimelineBinding getBinding() {
      KProperty property = delegatedProperties[0];
      return (FragmentTimelineBinding) this.binding$delegate.getValue(this, property);
   }

   /**
    * The first call runs the TimelineFragmentCallback initializer; later calls return the cached
    * state.
    */
   public final TimelineHeaderState getHeaderState() {
      return (TimelineHeaderState) this.lazyItems.getValue();
   }

   public final NavController getNavController() {
      return (NavController) this.navController$delegate.getValue();
   }

   public final TimelineViewModel getViewModel() {
      return (TimelineViewModel) this.viewModel$delegate.getValue();
   }
}
