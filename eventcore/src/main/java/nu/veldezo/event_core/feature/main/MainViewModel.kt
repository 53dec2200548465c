/*
 * Holds the state that the main activity and its screens share: the current event, the signed-in
 * profile, and one-shot signals for navigation, favourites, follows and notifications. Screens
 * call its methods, which launch repository work in viewModelScope and then post results into
 * LiveEvent or LiveData fields that the UI observes. loadStartup picks the first event, writes it
 * to EventSession.currentEvent and saves it in the SavedStateHandle, from which startupState is
 * read back when the view model is re-created. Observing profileState runs onStart, so startup
 * work waits for a first profile value and repeats when the profile changes. Feature flags, the
 * live timing path and the tracking flags are all derived from the current event or the profile.
 */
package nu.veldezo.event_core.feature.main

import active.ActiveEvent
import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import analytics.AnalyticsTracker
import android.bluetooth.BluetoothManager
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.core.os.bundleOf
import errors.ErrorSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import model.ArticleEvent
import model.OfficialResultsEvent
import model.ParticipantFinishedEvent
import model.ParticipantStatusEvent
import nu.veldezo.event_core.data.model.StartupEventsOverview
import nu.veldezo.event_core.global.Feature
import session.EventSession
import notifications.NotificationManagerWrapper
import nu.veldezo.event_core.feature.push.PushMessageService
import theme.AppColors
import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import callback.ActivityCallback
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.squareup.moshi.Moshi
import config.ConfigManager
import dialog.AppAlertDialogBuilder
import kotlinx.coroutines.launch
import livedata.LiveEvent
import network.logError
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.StartupState
import preferences.AppPreferences
import repository.EventRepository
import repository.GpsLiveTrackingRepository
import repository.NotificationsRepository
import repository.ParticipantRepository
import repository.ProfileRepository
import repository.PushTokenRepository
import repository.SettingsRepository
import source.EventTrackingSource
import source.NotificationSource
import storage.BackupPreferences
import timber.log.Timber
import base.BaseViewModel
import java.util.Date
import java.util.UUID

class MainViewModel(
  private val savedStateHandle: SavedStateHandle,
  private val pushTokenRepository: PushTokenRepository,
  private val profileRepository: ProfileRepository,
  private val participantsRepository: ParticipantRepository,
  private val eventRepository: EventRepository,
  private val notificationsRepository: NotificationsRepository,
  private val settingsRepository: SettingsRepository,
  private val gpsLiveTrackingRepository: GpsLiveTrackingRepository,
  private val eventTrackingSource: EventTrackingSource,
  private val notificationSource: NotificationSource,
  private val moshi: Moshi,
  private val analytics: AnalyticsTracker
) : BaseViewModel() {

  /**
   * Receives an event's id only after the repository call to add or remove it as a favourite has
   * returned. The public field below exposes it read-only, and the other pending and public pairs
   * in this class follow the same pattern.
   */
  private val pendingFavouriteEvents = LiveEvent<Long>(3)
  val favouriteEvents: LiveData<Long> = pendingFavouriteEvents
  /** The dates the user chose for the events (the events map keeps them in its filter). */
  val dateRange = LiveEvent<DateRange>(1)
  private val pendingFollowParticipants =
    LiveEvent<Participant>(3)
  val followParticipants: LiveData<Participant> = pendingFollowParticipants
  private val pendingNotificationActions =
    LiveEvent<Pair<Long, NotificationAction>>(3)
  val notificationActions: LiveData<Pair<Long, NotificationAction>> = pendingNotificationActions
  private val pendingUnfollowRequests =
    LiveEvent<Pair<Long, NotificationAction>>(
      3
    )
  val unfollowRequests: LiveData<Pair<Long, NotificationAction>> = pendingUnfollowRequests

  private val pendingDialogActions =
    LiveEvent<Any>(3)
  val dialogActions: LiveData<Any> = pendingDialogActions
  /**
   * Fires in onSignedIn before the profile has loaded, so observers react at once rather than
   * after onStart finishes.
   */
  private val signedInEvents =
    LiveEvent<Any>(1)
  val signedIn: LiveData<Any> = signedInEvents
  private val notificationActionEvents =
    LiveEvent<NotificationAction>(1)
  val notificationAction: LiveData<NotificationAction> = notificationActionEvents
  /**
   * distinctUntilChanged keeps an equal profile value from starting onStart again through
   * profileState.
   */
  @JvmField
  val profileLiveData =
    profileRepository.profile().distinctUntilChanged()

  private val refreshRequests =
    LiveEvent<Any>(1)
  val refresh: LiveData<Any> = refreshRequests

  /**
   * Each distinct profile value starts a new liveData block that runs the whole onStart sequence
   * and emits only after it returns. The outer distinctUntilChanged lets the first Unit through
   * and drops later ones, so observers hear only once, although onStart still runs on every
   * profile change.
   */
  val profileState =
    profileLiveData.switchMap { profile ->
      liveData {
        onStart(profile != null)
        emit(Unit)
      }
    }.distinctUntilChanged()

  /**
   * A null enabled value counts as false.
   */
  val gpsTrackingState =
    gpsLiveTrackingRepository.isEnabled.map { it == true }.distinctUntilChanged()

  private val participantsFlow = participantsRepository.event()

  /**
   * The upstream stays collected for 5 seconds after the last collector leaves, so a quick
   * re-subscribe such as a rotation does not restart it. The value is null until the first
   * emission.
   */
  val participantsState =
    participantsFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

  /**
   * Read once at construction from the JSON that loadStartup saved. It is null on a fresh start
   * and also when the JSON cannot be parsed.
   */
  val startupState: StartupState? =
    savedStateHandle.get<String>("startup_state")
      ?.let { json ->
        try {
          moshi.adapter(
            StartupState::class.java
          ).fromJson(json)
        } catch (e: Exception) {
          null
        }
      }

  /**
   * The wall-clock time in milliseconds at which this view model was built.
   */
  val createdAtMillis = Date().time

  /** The selfies of the app's event (the timeline's selfie updates), which the selfie screen lists. */
  @JvmField
  val selfieUpdates = MutableLiveData<List<nu.veldezo.event_core.data.model.ListUpdate.Selfie>>()

  suspend fun refreshProfile() {
    profileRepository.loadProfile().logError()
  }

  suspend fun registerPushToken() {
    val pushToken = AppPreferences.defaultPreferences.getString("push_token", null) ?: ""
    pushTokenRepository.register(pushToken).logError()
  }

  /**
   * Steps run in order, and each awaits the previous suspend call: push token, profile (signed in
   * only), remote config, identifier, event tracking sync, then notifications.
   */
  suspend fun onStart(signedIn: Boolean) {
    analytics.setSignedIn(false)
    registerPushToken()
    if (signedIn) {
      refreshProfile()
    }
    ConfigManager.refresh(true)
    // Assign a persistent unique identifier the first time it is missing
    if (BackupPreferences.shouldBackupPreferences.getString("unique_identifier", null) == null) {
      val uniqueIdentifier = UUID.randomUUID().toString()
      BackupPreferences.shouldBackupPreferences.edit {
        putString("unique_identifier", uniqueIdentifier)
      }
    }
    Timber.d("UUID: %s", BackupPreferences.shouldBackupPreferences.getString("unique_identifier", null))
    // refreshNotifications launches its own coroutine, so onStart returns without waiting for it.
    eventTrackingSource.sync(true)
    refreshNotifications()
  }

  /** A user signed in with SportId: their profile loads, and the screens that wait for it hear of it. */
  fun onSignedIn() {
    signedInEvents.value = Unit
    // Passes true directly and does not wait for the profile stream to report the sign-in.
    viewModelScope.launch { onStart(true) }
  }

  /**
   * The callback runs in viewModelScope, so it is cancelled if the view model is cleared.
   */
  fun onActivityCallback(callback: ActivityCallback) {
    viewModelScope.launch {
      callback.onCallback()
    }
  }

  fun onNotificationAction(notificationId: Long, action: NotificationAction) {
    // The action is published before any other work, even when the notification id is -1.
    notificationActionEvents.value = action
    // This does nothing until setNotificationManager has been called.
    notificationManager?.cancel(PushMessageService.DEFAULT_ID)
    // An id of -1 marks an action that has no stored notification to mark as read.
    if (notificationId != -1L) {
      viewModelScope.launch {
        notificationsRepository.markAsRead(notificationId)
      }
    }
  }

  fun toggleFavourite(context: Context, event: Event) {
    // Removing a favourite needs confirmation, and Cancel leaves it unchanged. Adding happens at
    // once. In both cases the id is posted only after the repository call.
    if (event.isFavorite) {
      val builder = AppAlertDialogBuilder(context)
      builder.setTitle(R.string.event_remove_from_favourites_dialog_title)
      builder.setMessage(R.string.event_remove_from_favourites_dialog_message)
      builder.setPositiveButton(R.string.general_ok) { _, _ ->
        viewModelScope.launch {
          withState { eventRepository.removeFavourite(event) }
          pendingFavouriteEvents.value = event.id
        }
      }
      builder.setNegativeButton(builder.context.getString(R.string.cancel)) { _, _ -> }
      builder.show()
    } else {
      viewModelScope.launch {
        withState { eventRepository.addFavourite(event) }
        pendingFavouriteEvents.value = event.id
      }
    }
  }

  fun toggleFollow(context: Context, participant: Participant, onCancel: () -> Unit) {
    // A followed participant is unfollowed only after the user confirms. Cancel calls onCancel so
    // the caller can restore its toggle.
    if (participant.isFollowing) {
      val builder = AppAlertDialogBuilder(context)
      builder.setTitle(R.string.general_unfollow)
      builder.setMessage(R.string.participant_unfollow_dialog_message)
      builder.setPositiveButton(R.string.general_ok) { _, _ ->
        viewModelScope.launch {
          participantsRepository.unfollow(participant)
        }
      }
      builder.setNegativeButton(builder.context.getString(R.string.cancel)) { _, _ -> onCancel() }
      builder.show()
    } else if (participant.canBeFollowed == false) {
      // a private participant is followed with their pin code
      NAVIGATE_TO_PARTICIPANT.value = ActionOnlyNavDirections(R.id.followPinCodeFragment)
    } else {
      viewModelScope.launch {
        withState { participantsRepository.follow(participant) }
      }
    }
  }

  fun refreshNotifications() {
    viewModelScope.launch {
      notificationsRepository.refresh()
    }
  }

  /** The event the app shows; null on the events overview. */
  val EVENT: LiveData<Event?> = EventSession.currentEvent
  /**
   * A second name for the same LiveData as EVENT.
   */
  val activeEvent: LiveData<Event?> = EVENT

  /** Features the event switches on (Event.features). */
  val CONFIG: LiveData<Set<Feature>> = EVENT.map { event ->
    (event?.features ?: ErrorSource.defaultFeatures).toSet().minus(features.FeatureChoices.disabled()).also { ErrorSource.enabledFeatures = it }
  }
  val LIVE_TRACKING: LiveData<Boolean> = CONFIG.map { Feature.LIVE_TRACKING in it }.distinctUntilChanged()
  /**
   * For an event with id 42 this gives "events/42/passings". It is null when there is no event.
   */
  val LIVE_TIMING_ENDPOINT: LiveData<String?> = EVENT.map { event -> event?.let { "events/${it.id}/passings" } }

  /** The signed-in user's own participation when it may be tracked with the phone. */
  val TRACKABLE_PARTICIPANT: LiveData<Participant?> = profileLiveData.map { it?.participant?.takeIf { p -> p.gpsEnabled == true } }
  /**
   * This is true only when a trackable participant exists and dual mode is on. isDualMode is
   * checked again only when the participant changes.
   */
  val IS_DUALMODE_TRACKABLE: LiveData<Boolean> = TRACKABLE_PARTICIPANT.map { it != null && AppColors.isDualMode() }
  /**
   * A fixed 30,000 ms value, exposed read-only.
   */
  val DUALMODE_DISCOVERY_INTERVAL: LiveData<Long> = MutableLiveData(30_000L)
  private val bleAdapterState = MutableLiveData<Int?>()
  val BLE_ADAPTER_STATE: LiveData<Int?> = bleAdapterState

  /**
   * One-shot navigation requests. handleNotification fills them, and so does toggleFollow for the
   * pin code screen.
   */
  val NAVIGATE_TO_PARTICIPANT = LiveEvent<NavDirections>(1)
  val NAVIGATE_TO_ARTICLE = LiveEvent<NavDirections>(1)
  val NAVIGATE_TO_RESULTS = LiveEvent<NavDirections>(1)
  val NAVIGATE_TO_TRACKING = LiveEvent<NavDirections>(1)

  fun trackAppLaunch(appName: String) {
    analytics.track(AnalyticsEvent("app_launch $appName", AnalyticsEventType.APP_LAUNCH))
  }

  /**
   * Decides where the app starts: in the event the user opened last time, else (or when it can't be loaded) in the
   * events overview. The state is kept for re-created activities.
   */
  fun loadStartup(intent: Intent, onLoaded: (StartupState) -> Unit) {
    // The extra is a string. A missing or non-numeric value becomes null, and the stored event id
    // is used instead.
    viewModelScope.launch {
      // a notification's intent names its event (as text); else the event opened last time
      val eventId = intent.getStringExtra("event_id")?.toLongOrNull() ?: AppPreferences.storedEventId()
      // The local copy is tried first, and the remote fetch runs only when there is none. With no
      // id at all, the event is null and the overview is chosen.
      val event = eventId?.let { id -> eventRepository.getEvent(id) ?: withState { eventRepository.getRemoteEvent(id) } }
      val state = if (event != null) StartupState.EventApp(event) else StartupEventsOverview
      // ActiveEvent is set only when an event was found, but currentEvent is always overwritten,
      // with null on the overview.
      if (event != null) ActiveEvent.set(event)
      EventSession.currentEvent.value = event
      // Saved before onLoaded, so a re-created view model finds the same state in startupState.
      savedStateHandle["startup_state"] = moshi.adapter(StartupState::class.java).toJson(state)
      onLoaded(state)
    }
  }

  /**
   * Null until setNotificationManager is called.
   */
  private var notificationManager: NotificationManagerWrapper? = null

  /** The system notifications; the one the push service showed goes once the user acts on a notification in the app. */
  fun setNotificationManager(manager: NotificationManagerWrapper) {
    notificationManager = manager
  }

  /** A visited event, loaded again as its timeline resumes, becomes the app's event. */
  fun resumeEvent(event: Event) {
    // Updates the same two holders that loadStartup sets for a found event.
    ActiveEvent.set(event)
    EventSession.currentEvent.value = event
  }

  fun refreshEvent() {
    // Does nothing when there is no current event. A null fetch result leaves the current event as
    // it is.
    val event = EVENT.value ?: return
    viewModelScope.launch {
      withState { eventRepository.getRemoteEvent(event.id) }?.let { EventSession.currentEvent.value = it }
    }
  }

  fun getBleAdapterState(bluetoothManager: BluetoothManager?) {
    // Null when there is no manager or adapter. Otherwise it is the adapter's BluetoothAdapter
    // state constant.
    bleAdapterState.value = bluetoothManager?.adapter?.state
  }

  /** Opens what a tapped notification is about, and marks it read. */
  fun handleNotification(notificationId: Long, action: NotificationAction) {
    // The action is published, the shown notification is cancelled and the stored notification is
    // marked read before navigating.
    onNotificationAction(notificationId, action)
    // Only these four action types navigate. Any other action type only goes through
    // onNotificationAction.
    when (action) {
      is ParticipantStatusEvent -> NAVIGATE_TO_TRACKING.value = object : NavDirections {
        override val actionId = R.id.tracking
        // The tracking destination needs both the participant id and the race id.
        override val arguments = bundleOf("participantId" to action.participantId, "raceId" to action.raceId)
      }
      is ParticipantFinishedEvent -> NAVIGATE_TO_PARTICIPANT.value = object : NavDirections {
        override val actionId = R.id.action_global_participantDetailBottomSheetFragment
        override val arguments = bundleOf("participantId" to action.participantId)
      }
      is ArticleEvent -> NAVIGATE_TO_ARTICLE.value = object : NavDirections {
        override val actionId = R.id.action_global_articleBottomSheetFragment
        override val arguments = bundleOf("articleId" to action.articleId)
      }
      is OfficialResultsEvent -> NAVIGATE_TO_RESULTS.value = ActionOnlyNavDirections(R.id.ranking_list)
    }
  }
}
