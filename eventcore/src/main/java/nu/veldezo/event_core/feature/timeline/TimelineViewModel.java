/*
 * Holds the timeline state for one event. It takes the event id from the navigation argument or
 * else the stored event, keeps refresh, loading and race-update flags, and derives LiveData for
 * the fragment from the timeline, participant and profile repositories. The timeline stream feeds
 * a mediator, which is combined with race updates, mapped into list items and merged with
 * participants, so each derived value recomputes when its sources emit. Both construction and
 * isMultiEvent need AppPreferences.defaultPreferences to be initialized first; otherwise they
 * throw UninitializedPropertyAccessException.
 */
package nu.veldezo.event_core.feature.timeline;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Transformations;

import repository.EventRepository;
import repository.NotificationsRepository;
import repository.ParticipantRepository;
import repository.ProfileRepository;
import repository.SettingsRepository;
import repository.TimelineRepository;

import preferences.AppPreferences;

import java.util.List;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


import config.ConfigBridge;

import nu.veldezo.shared.data.model.Pagination;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;


import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import timelineui.TimelineAnalytics;

import combiners.LiveDataCombiner;

import livedata.LiveEvent;
import mappers.TimelineMappers;
import java.util.ArrayList;

public final class TimelineViewModel extends BaseViewModel {
   public Pagination pagination;
   public final ConfigBridge eventConfigBridge;
   public final EventRepository eventRepository;
   public final TimelineRepository timelineRepository;
   public final ParticipantRepository participantsRepository;
   public final NotificationsRepository notificationsRepository;
   public final ProfileRepository profileRepository;
   public final SettingsRepository settingsRepository;
   public final TimelineAnalytics analyticsTracker;
   /**
    * Holds the argument id, or else the stored event id, or -1 when neither exists.
    */
   public final long eventId;
   public final MutableLiveData singleEventState$delegate;
   public final MutableLiveData singleEvent;
   /**
    * One-shot refresh signal; the fragment fires it after recording a first visit and observes it
    * through refreshTriggerLive.
    */
   public final LiveEvent refreshTrigger$delegate;
   public final LiveEvent refreshTriggerLive;
   public final LiveEvent pendingTrigger$delegate;
   public final LiveEvent pendingTriggerLive;
   public final MutableStateFlow isRefreshingState$delegate;
   /**
    * Read-only view of isRefreshingState$delegate; toggleFavorite sets it back to false.
    */
   public final StateFlow isRefreshing;
   public final MutableStateFlow raceUpdatesState$delegate;
   /**
    * LiveData mirror of raceUpdatesState$delegate, so the fragment can observe the flag with a
    * lifecycle owner.
    */
   public final LiveData raceUpdates$delegate;
   public final MutableStateFlow loadingState$delegate;
   public final StateFlow isLoading;
   public final MediatorLiveData eventMediator;
   public final MediatorLiveData eventSource;
   public final LiveData eventsWithNotifications;
   public final LiveData timelineItems;
   public final LiveData participants;
   public final LiveData combinedState;

   public TimelineViewModel(SavedStateHandle handle, ConfigBridge eventConfigBridge, EventRepository eventRepository, TimelineRepository timelineRepository, ParticipantRepository participantsRepository, NotificationsRepository notificationsRepository, ProfileRepository profileRepository, SettingsRepository settingsRepository, TimelineAnalytics analyticsTracker) {
      super();
      Intrinsics.checkNotNullParameter(handle, "handle");
      Intrinsics.checkNotNullParameter(eventConfigBridge, "eventConfigBridge");
      Intrinsics.checkNotNullParameter(eventRepository, "eventRepository");
      Intrinsics.checkNotNullParameter(timelineRepository, "timelineRepository");
      Intrinsics.checkNotNullParameter(participantsRepository, "participantsRepository");
      Intrinsics.checkNotNullParameter(notificationsRepository, "notificationsRepository");
      Intrinsics.checkNotNullParameter(profileRepository, "profileRepository");
      Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
      this.eventConfigBridge = eventConfigBridge;
      this.eventRepository = eventRepository;
      this.timelineRepository = timelineRepository;
      this.participantsRepository = participantsRepository;
      this.notificationsRepository = notificationsRepository;
      this.profileRepository = profileRepository;
      this.settingsRepository = settingsRepository;
      this.analyticsTracker = analyticsTracker;

      // A present key with a null value throws; an absent key is treated as -1.
      boolean containsKey = handle.contains("event_id");
      long id = -1L;
      Long argument;
      if (containsKey) {
         argument = (Long) handle.get("event_id");
         if (argument == null) {
            throw new IllegalArgumentException("Argument \"event_id\" of type long does not support null values");
         }
      } else {
         argument = -1L;
      }

      // -1 means no event argument; fall back to the stored event
      Long eventArgument = argument.longValue();
      if (eventArgument.longValue() == -1L) {
         eventArgument = null;
      }

      // Example: argument 42 gives eventId 42; no argument with stored id 9 gives 9; no argument
      // and nothing stored leaves -1.
      if (eventArgument != null || (eventArgument = AppPreferences.storedEventId()) != null) {
         id = eventArgument;
      }

      this.eventId = id;
      // Seeded once from isMultiEvent(); later preference changes do not update it here.
      this.singleEventState$delegate = new MutableLiveData(Boolean.valueOf(this.isMultiEvent()));
      this.singleEvent = this.singleEventState$delegate;
      this.refreshTrigger$delegate = new LiveEvent(1);
      this.refreshTriggerLive = this.refreshTrigger$delegate;
      this.pendingTrigger$delegate = new LiveEvent(1);
      this.pendingTriggerLive = this.pendingTrigger$delegate;
      Boolean initial = Boolean.FALSE;
      this.isRefreshingState$delegate = StateFlowKt.MutableStateFlow(initial);
      this.isRefreshing = FlowKt.asStateFlow(this.isRefreshingState$delegate);
      SharedPreferences preferences = AppPreferences.defaultPreferences;
      if (preferences == null) {
         Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
         throw null;
      }

      // Starts as true when the preference has never been written.
      this.raceUpdatesState$delegate = StateFlowKt.MutableStateFlow(preferences.getBoolean("event_race_updates", true));
      this.raceUpdates$delegate = FlowLiveDataConversions.asLiveData(this.raceUpdatesState$delegate);
      this.loadingState$delegate = StateFlowKt.MutableStateFlow(initial);
      this.isLoading = FlowKt.asStateFlow(this.loadingState$delegate);
      LiveData profile = profileRepository.profile();
      LiveData timeline = timelineRepository.getTimeline();
      MediatorLiveData mediator = new MediatorLiveData();
      // The mediator forwards every timeline emission unchanged to eventSource.
      mediator.addSource(timeline, mediator::setValue);
      this.eventMediator = mediator;
      this.eventSource = this.eventMediator;
      // Recomputes whenever either the timeline or the race-update flag emits.
      this.eventsWithNotifications = Transformations.map(LiveDataCombiner.combine(this.eventSource, this.raceUpdates$delegate), new TimelineMappers(25));
      // Each timeline state produces a fresh LiveData holding its mapped items, and switchMap
      // moves to that new source.
      this.timelineItems = Transformations.switchMap(this.eventSource, state -> new MutableLiveData(TimelineMappers.items(state)));
      // Participants merged with the user profile; this does not depend on the timeline source.
      this.participants = Transformations.map(LiveDataCombiner.combine(participantsRepository.getParticipants(), profile), new TimelineMappers(26));
      // Recomputes when either the timeline or the merged participants change.
      this.combinedState = Transformations.map(LiveDataCombiner.combine(this.eventSource, this.participants), new TimelineMappers(27));
   }

   /**
    * Returns true only when is_single_event is false or missing; when it is true the result stays
    * false.
    */
   public final boolean isMultiEvent() {
      SharedPreferences preferences = AppPreferences.defaultPreferences;
      SharedPreferences defaultPreferences = AppPreferences.defaultPreferences;
      if (defaultPreferences == null) {
         Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
         throw null;
      }

      boolean multiEvent = false;
      if (defaultPreferences.getBoolean("is_single_event", false)) {
         this.eventConfigBridge.getClass();
      } else {
         multiEvent = true;
      }

      return multiEvent;
   }

   public final void toggleFavorite() {
      SharedPreferences preferences = AppPreferences.defaultPreferences;
      if (preferences == null) {
         Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
         throw null;
      }

      // Reads the stored id list, passes it with eventId to TimelineMappers.toggled and writes the
      // result under favourite_event_ids.
      List eventIds = AppPreferences.readEventIdList(preferences);
      preferences = AppPreferences.defaultPreferences;
      if (preferences == null) {
         Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
         throw null;
      }

      AppPreferences.writeEventIdList(preferences, "favourite_event_ids", TimelineMappers.toggled(eventIds, this.eventId));
      MutableStateFlow refreshingState = this.isRefreshingState$delegate;
      Boolean refreshing = Boolean.FALSE;
      // Clears the refreshing flag once the list has been written.
      refreshingState.setValue(refreshing);
   }

   public final void onEventUpdateClick(String title, long id) {
      Intrinsics.checkNotNullParameter(title, "title");
      TimelineAnalytics analytics = this.analyticsTracker;
      analytics.getClass();
      // Records only the click's event name and type.
      AnalyticsEvent event = new AnalyticsEvent("timeline_click_event_update", AnalyticsEventType.CLICK);
      analytics.tracker.track(event);
   }
}
