package nu.veldezo.event_core.feature.timeline;

import android.content.SharedPreferences;

import androidx.lifecycle.l_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import flowlivedata.FlowLiveData;

import repositories.EventRepository;
import repositories.NotificationsRepository;
import repositories.ParticipantsRepository;
import repositories.ProfileRepository;
import repositories.SettingsRepository;
import repositories.TimelineRepository;

import prefs.AppPreferences;

import java.util.List;

import state.ReadOnlyStateValue;
import state.StateValue;
import state.StateValues;

import data.TrackedLiveData;

import config.EventConfigBridge;

import nu.veldezo.shared.data.model.Pagination;

import base.BaseViewModel;

import nullchecks.NullChecks;

import factories.ViewModelFunctions;

import analytics.AnalyticsEvent;
import analytics.EventUpdateProperties;

import timelineui.TimelineAnalytics;

import combiners.LiveDataCombiner;

import appstate.AppState;
import edits.EventListEdit;
import liveevents.LiveEvent;
import mappers.TimelineMappers;
import observers.LambdaObserver;
import sources.SourceObserver;
import transforms.LiveDataTransforms;

public final class TimelineViewModel extends BaseViewModel {
   public Pagination pagination;
   public final EventConfigBridge eventConfigBridge;
   public final EventRepository eventRepository;
   public final TimelineRepository timelineRepository;
   public final ParticipantsRepository participantsRepository;
   public final NotificationsRepository notificationsRepository;
   public final ProfileRepository profileRepository;
   public final SettingsRepository settingsRepository;
   public final TimelineAnalytics analyticsTracker;
   public final long eventId;
   public final MutableLiveData singleEventState$delegate;
   public final MutableLiveData singleEvent;
   public final LiveEvent refreshTrigger$delegate;
   public final LiveEvent refreshTriggerLive;
   public final LiveEvent pendingTrigger$delegate;
   public final LiveEvent pendingTriggerLive;
   public final StateValue isRefreshingState$delegate;
   public final ReadOnlyStateValue isRefreshing;
   public final StateValue raceUpdatesState$delegate;
   public final l_2 raceUpdates$delegate;
   public final StateValue loadingState$delegate;
   public final ReadOnlyStateValue isLoading;
   public final MediatorLiveData eventMediator;
   public final MediatorLiveData eventSource;
   public final MediatorLiveData eventsWithNotifications;
   public final MediatorLiveData timelineItems;
   public final MediatorLiveData participants;
   public final MediatorLiveData combinedState;

   public TimelineViewModel(SavedStateHandle handle, EventConfigBridge eventConfigBridge, EventRepository eventRepository, TimelineRepository timelineRepository, ParticipantsRepository participantsRepository, NotificationsRepository notificationsRepository, ProfileRepository profileRepository, SettingsRepository settingsRepository, TimelineAnalytics analyticsTracker) {
      super();
      NullChecks.checkParameter("handle", handle);
      NullChecks.checkParameter("eventConfigBridge", eventConfigBridge);
      NullChecks.checkParameter("eventRepository", eventRepository);
      NullChecks.checkParameter("timelineRepository", timelineRepository);
      NullChecks.checkParameter("participantsRepository", participantsRepository);
      NullChecks.checkParameter("notificationsRepository", notificationsRepository);
      NullChecks.checkParameter("profileRepository", profileRepository);
      NullChecks.checkParameter("settingsRepository", settingsRepository);
      this.eventConfigBridge = eventConfigBridge;
      this.eventRepository = eventRepository;
      this.timelineRepository = timelineRepository;
      this.participantsRepository = participantsRepository;
      this.notificationsRepository = notificationsRepository;
      this.profileRepository = profileRepository;
      this.settingsRepository = settingsRepository;
      this.analyticsTracker = analyticsTracker;

      boolean containsKey = handle.a.containsKey("event_id");
      long id = -1L;
      Long argument;
      if (containsKey) {
         argument = (Long) handle.b("event_id");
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

      if (eventArgument != null || (eventArgument = AppPreferences.storedEventId()) != null) {
         id = eventArgument;
      }

      this.eventId = id;
      this.singleEventState$delegate = new MutableLiveData(Boolean.valueOf(this.isMultiEvent()));
      this.singleEvent = this.singleEventState$delegate;
      this.refreshTrigger$delegate = new LiveEvent(1);
      this.refreshTriggerLive = this.refreshTrigger$delegate;
      this.pendingTrigger$delegate = new LiveEvent(1);
      this.pendingTriggerLive = this.pendingTrigger$delegate;
      Boolean initial = Boolean.FALSE;
      this.isRefreshingState$delegate = StateValues.of(initial);
      this.isRefreshing = new ReadOnlyStateValue(this.isRefreshingState$delegate);
      SharedPreferences preferences = AppPreferences.defaultPreferences;
      if (preferences == null) {
         NullChecks.throwUninitialized("defaultPreferences");
         throw null;
      }

      this.raceUpdatesState$delegate = StateValues.of(preferences.getBoolean("event_race_updates", true));
      this.raceUpdates$delegate = FlowLiveData.asLiveData(this.raceUpdatesState$delegate);
      this.loadingState$delegate = StateValues.of(initial);
      this.isLoading = new ReadOnlyStateValue(this.loadingState$delegate);
      eventRepository.selectEvent(AppState.session());
      TrackedLiveData profile = profileRepository.getProfile();
      TrackedLiveData timeline = timelineRepository.getTimeline();
      MediatorLiveData mediator = new MediatorLiveData();
      SourceObserver sourceObserver = new SourceObserver(this, 8, mediator);
      mediator.addSource(timeline, new LambdaObserver(20, sourceObserver));
      this.eventMediator = mediator;
      this.eventSource = this.eventMediator;
      this.eventsWithNotifications = LiveDataTransforms.map(LiveDataCombiner.combine(this.eventSource, this.raceUpdates$delegate), new TimelineMappers(25));
      this.timelineItems = LiveDataTransforms.switchMap(this.eventSource, new ViewModelFunctions(19, this));
      this.participants = LiveDataTransforms.map(LiveDataCombiner.combine(participantsRepository.getParticipants(), profile), new TimelineMappers(26));
      this.combinedState = LiveDataTransforms.map(LiveDataCombiner.combine(this.eventSource, this.participants), new TimelineMappers(27));
   }

   public final boolean isMultiEvent() {
      SharedPreferences preferences = AppPreferences.defaultPreferences;
      SharedPreferences defaultPreferences = AppPreferences.defaultPreferences;
      if (defaultPreferences == null) {
         NullChecks.throwUninitialized("defaultPreferences");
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
         NullChecks.throwUninitialized("defaultPreferences");
         throw null;
      }

      List eventIds = AppPreferences.readEventIdList(preferences);
      preferences = AppPreferences.defaultPreferences;
      if (preferences == null) {
         NullChecks.throwUninitialized("defaultPreferences");
         throw null;
      }

      EventListEdit edit = new EventListEdit(1, this.eventId, eventIds);
      androidx.camera.extensions.internal.sessionprocessor.d_2.i(preferences, false, edit);
      StateValue refreshingState = this.isRefreshingState$delegate;
      Boolean refreshing = Boolean.FALSE;
      refreshingState.setValue(refreshing);
   }

   public final void onEventUpdateClick(String title, long id) {
      NullChecks.checkParameter("title", title);
      TimelineAnalytics analytics = this.analyticsTracker;
      analytics.getClass();
      AnalyticsEvent event = new AnalyticsEvent("timeline_click_event_update", new EventUpdateProperties(title, id));
      analytics.tracker.track(event);
   }
}
