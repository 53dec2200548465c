package notificationlist

import nu.veldezo.event_core.data.model.Notification

/** When the user read this notification; null while unread. */
fun Notification.readAt() = when (this) {
    is Notification.Article -> readAt
    is Notification.General -> readAt
    is Notification.OfficialResults -> readAt
    is Notification.ParticipantFinished -> readAt
    is Notification.ParticipantPassed -> readAt
    is Notification.ParticipantStarted -> readAt
    else -> null
}

fun Notification.isUnread() = readAt() == null
