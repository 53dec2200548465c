package nu.veldezo.event_core.feature.main

import analytics.AnalyticsTracker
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
import viewmodel.BaseViewModel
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

  private val pendingFavouriteEvents = LiveEvent<Long>(3)
  val favouriteEvents: LiveData<Long> = pendingFavouriteEvents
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
  private val signedInEvents =
    LiveEvent<Any>(1)
  val signedIn: LiveData<Any> = signedInEvents
  private val notificationActionEvents =
    LiveEvent<NotificationAction>(1)
  val notificationAction: LiveData<NotificationAction> = notificationActionEvents
  private val profileLiveData =
    profileRepository.profile().distinctUntilChanged()

  private val refreshRequests =
    LiveEvent<Any>(1)
  val refresh: LiveData<Any> = refreshRequests

  val profileState =
    profileLiveData.switchMap { profile ->
      liveData {
        onStart(profile != null)
        emit(Unit)
      }
    }.distinctUntilChanged()

  val gpsTrackingState =
    gpsLiveTrackingRepository.isEnabled.map { it == true }.distinctUntilChanged()

  private val participantsFlow = participantsRepository.event()

  val participantsState =
    androidx.camera.extensions.internal.sessionprocessor.d_2.g(participantsFlow, viewModelScope, 5000L)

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

  val createdAtMillis = Date().time

  suspend fun refreshProfile() {
    profileRepository.loadProfile().logError()
  }

  suspend fun registerPushToken() {
    val pushToken = AppPreferences.defaultPreferences.getString("push_token", null) ?: ""
    pushTokenRepository.register(pushToken).logError()
  }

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
    eventTrackingSource.sync(true)
    refreshNotifications()
  }

  fun onActivityCallback(callback: ActivityCallback) {
    viewModelScope.launch {
      callback.onCallback()
    }
  }

  fun onNotificationAction(notificationId: Long, action: NotificationAction) {
    notificationActionEvents.value = action
    if (notificationId != -1L) {
      viewModelScope.launch {
        notificationsRepository.markAsRead(notificationId)
      }
    }
  }

  fun toggleFavourite(context: Context, event: Event) {
    if (event.isFavourite) {
      val builder = AppAlertDialogBuilder(context)
      builder.setTitle(R.string.event_remove_from_favourites_dialog_title)
      builder.setMessage(R.string.event_remove_from_favourites_dialog_message)
      builder.setPositiveButton(R.string.general_ok) { _, _ ->
        viewModelScope.launch {
          eventRepository.removeFavourite(event)
        }
      }
      builder.setNegativeButton(builder.context.getString(R.string.cancel)) { _, _ -> }
      builder.show()
    } else {
      viewModelScope.launch {
        eventRepository.addFavourite(event)
      }
    }
  }

  fun toggleFollow(context: Context, participant: Participant, onCancel: () -> Unit) {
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
    } else {
      viewModelScope.launch {
        participantsRepository.follow(participant)
      }
    }
  }

  fun refreshNotifications() {
    viewModelScope.launch {
      notificationsRepository.refresh()
    }
  }
}
