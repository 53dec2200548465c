/*
 * Receives Firebase Cloud Messaging pushes and turns each one into either a shown notification or
 * a local database update. Messages with a notification payload go through createNotification,
 * which uses the "category" data key to pick a channel and a tap action. Data-only messages are
 * parsed as a LivePassing, which is stored, and the participant's last passing is updated from it.
 * Tap intents need the event, which fetchEvent loads remotely with a local fallback. The service
 * is its own LifecycleOwner, so these suspend calls run in lifecycleScope; new tokens are saved to
 * preferences and then registered.
 */
package nu.veldezo.event_core.feature.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import model.ArticleEvent
import model.OfficialResultsEvent
import model.ParticipantFinishedEvent
import model.ParticipantStatusEvent
import dagger.hilt.android.AndroidEntryPoint
import repository.EventRepository
import repository.NotificationsRepository
import repository.ParticipantRepository
import repository.ResultRepository
import preferences.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.LastPassing
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.shared.data.network.Status
import repository.SettingsRepository
import timber.log.Timber
import y7.safeApiCall
import dao.LivePassingDao

@AndroidEntryPoint
class PushMessageService : Hilt_PushMessageService(), LifecycleOwner {

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var livePassingDao: LivePassingDao

    @Inject
    lateinit var eventRepository: EventRepository

    @Inject
    lateinit var participantsRepository: ParticipantRepository

    @Inject
    lateinit var resultRepository: ResultRepository

    @Inject
    lateinit var notificationRepository: NotificationsRepository

    /**
     * Supplies the Lifecycle that lifecycleScope is tied to, so coroutines launched here belong to
     * this service's lifecycle.
     */
    private val dispatcher = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle
        get() = dispatcher.lifecycle

    companion object {
        /**
         * Used as the id for every notify call, so each posted notification replaces the one shown
         * before it; also used as the request code of the fallback tap intent.
         */
        const val DEFAULT_ID = 0
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Notification payload
        if (message.notification != null) {
            // Launched because createNotification suspends and may make a network call; a null
            // Notification or a missing NotificationManager means nothing is shown.
            lifecycleScope.launch {
                createNotification(message)?.let { notification ->
                    getSystemService(NotificationManager::class.java)?.notify(DEFAULT_ID, notification)
                }
            }
        }
        // Data only payload
        else {
            // Data-only messages without a "category" key are dropped; a missing "payload" is
            // passed on as null and ignored in handleSilentPush.
            message.data["category"]?.let {
                lifecycleScope.launch {
                    handleSilentPush(it, message.data["payload"])
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // With commit = false the edit is applied asynchronously; the token is stored before
        // registration starts, so the saved value does not wait on the network call.
        AppPreferences.defaultPreferences.edit(commit = false) {
            putString("push_token", token)
        }
        lifecycleScope.launch {
            notificationRepository.registerToken(token)
        }
    }

    private suspend fun createNotification(
        message: RemoteMessage,
        participant: Participant? = null,
    ): Notification? {
        val category: String? = message.data["category"]
        // A missing or non-numeric event_id gives null, which makes createContentIntent return
        // null and leaves the notification without a tap action.
        val eventId: Long? = message.data["event_id"]?.toLongOrNull()
        // Falls back to -1 when the key is missing or not an Int, e.g. "abc" gives -1, which is
        // still sent to MainActivity as the string "-1".
        val notificationId: Int = message.data["notification_id"]?.toIntOrNull() ?: -1
        // "new_passing" is never shown, and any category not listed here, including a missing one,
        // reaches the fallback that simply opens MainActivity. The participant categories build a
        // notification only when a participant is passed in; otherwise they return null.
        when (category) {
            "new_passing" -> return null
            "participant_started", "participant_passed" -> {
                // The stored participant is updated before the notification is built, so the
                // screen opened from the tap sees the passed-in data.
                participant?.let { it ->
                    participantsRepository.updateParticipant(participant)
                    val contentIntent: PendingIntent? = createContentIntent(
                        notificationId = notificationId,
                        eventId = eventId,
                        action = ParticipantStatusEvent(
                            participantId = it.id,
                            raceId = it.raceId,
                        ),
                    )
                    return buildNotification(
                        channelId = "live_tracking",
                        message.notification,
                        contentIntent,
                    )
                } ?: return null
            }

            "article" -> {
                // An article push without a numeric article_id returns null, so nothing is posted.
                message.data["article_id"]?.toLongOrNull()?.let { articleId ->
                    val contentIntent: PendingIntent? = createContentIntent(
                        notificationId = notificationId,
                        eventId = eventId,
                        action = ArticleEvent(articleId),
                    )
                    return buildNotification(
                        channelId = "general",
                        message.notification,
                        contentIntent,
                    )
                } ?: return null
            }

            "general" -> {
                // No action is attached, so the tap only opens the event.
                return buildNotification(
                    channelId = "general",
                    message.notification,
                    contentIntent = createContentIntent(
                        notificationId,
                        eventId,
                    ),
                )
            }

            "participant_finished" -> {
                participant?.let {
                    participantsRepository.updateParticipant(it)
                    return buildNotification(
                        channelId = "live_tracking",
                        notification = message.notification,
                        contentIntent = createContentIntent(
                            notificationId,
                            eventId,
                            action = ParticipantFinishedEvent(
                                participantId = it.id,
                            ),
                        ),
                    )
                } ?: return null
            }

            "official_results" -> return buildNotification(
                channelId = "general",
                message.notification,
                contentIntent = createContentIntent(
                    notificationId,
                    eventId,
                    action = OfficialResultsEvent,
                ),
            )
        }
        //fallback
        return buildNotification(
            channelId = "general",
            message.notification,
            contentIntent = PendingIntent.getActivity(
                this,
                DEFAULT_ID,
                Intent(this, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE,
            ),
        )
    }


    private suspend fun handleSilentPush(
        category: String,
        payload: String?,
    ) {
        // Without a payload there is nothing to parse, so the push is only dropped.
        if (payload == null) return
        Timber.d("SILENT_PUSH_RECEIVED: %s || %s", category, payload)
        // JSON parsing runs on the IO dispatcher; a null result from parseJson skips
        // handleLivePassing.
        withContext(Dispatchers.IO) {
            parseJson(this@PushMessageService, LivePassing::class.java, payload)
        }?.let { livePassing ->
            handleLivePassing(livePassing)
        }
    }

    private suspend fun handleLivePassing(livePassing: LivePassing) {
        // The raw passing is inserted first; the participant embedded in it is then saved with
        // lastPassing built from the same passing's distance, passing time and delayed time.
        livePassingDao.insert(livePassing)

        with(livePassing) {
            val lastPassing = LastPassing(
                distanceFromStart,
                passingTime,
                delayedTime,
            )
            participantsRepository.updateParticipant(
                participant.copy(
                    lastPassing = lastPassing,
                ),
            )
        }
    }

    private fun buildNotification(
        channelId: String,
        notification: RemoteMessage.Notification?,
        contentIntent: PendingIntent?,
    ): Notification {
        return NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.push_logo)
            color = ContextCompat.getColor(this@PushMessageService, R.color.notification_color)
            setContentTitle(notification?.title)
            setContentText(notification?.body)
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
            // With a null contentIntent the notification still shows and auto-cancels, but tapping
            // it opens nothing.
            contentIntent?.let { setContentIntent(contentIntent) }
        }.build()
    }

    private suspend fun createContentIntent(
        notificationId: Int,
        eventId: Long?,
        action: NotificationAction? = null,
    ): PendingIntent? {
        // Returns null when there is no event id or when neither the remote nor the local lookup
        // finds the event.
        val event = eventId?.let { fetchEvent(it) } ?: return null
        val eventPendingIntent: PendingIntent =
            Intent(this, MainActivity::class.java).let { contentIntent ->
                contentIntent.putExtra("event_id", event.id.toString())
                contentIntent.putExtra("notification_id", notificationId.toString())
                // The action may be null, as for "general" pushes, in which case the extra holds
                // null.
                contentIntent.putExtra("extra_notification_action", action)
                contentIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Every call uses request code 0 and the same component, and PendingIntent
                // matching ignores extras. So with FLAG_UPDATE_CURRENT, a newer intent overwrites
                // the extras of any earlier one still pending, and older notifications open with
                // the latest event and action.
                PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }
        return eventPendingIntent
    }

    private suspend fun fetchEvent(eventId: Long): Event? {
        val response = safeApiCall { eventRepository.getRemoteEvent(eventId) }
        // The remote result is preferred. An ERROR, or a SUCCESS whose data is null, falls through
        // the elvis operator to the locally stored event; for example, when offline,
        // getEvent(eventId) supplies the event.
        return when (response.status) {
            Status.SUCCESS -> response.data
            Status.ERROR -> null
        } ?: eventRepository.getEvent(eventId)
    }
}
