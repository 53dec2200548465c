/*
 * Builds the foreground notification for GPS tracking on a low-importance channel. It shows the
 * race's name and has one action, which sends a stop intent back to GpsTrackingService.
 */
package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.gps_tracking.GpsTrackingService

/** The GPS tracking service's notification: which race it tracks, and a button that stops it. */
class NotificationHelper(private val context: Context) {
    fun trackingNotification(race: Race): Notification {
        val manager = context.getSystemService(NotificationManager::class.java)
        // It is allowed to call this on every build: an existing channel with this id is kept, and
        // at most its name is updated.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.gps_tracking_channel), NotificationManager.IMPORTANCE_LOW)
        )
        // The action string is what the service receives in its intent. Request code 0 and
        // FLAG_IMMUTABLE give the same PendingIntent on every build.
        val stop = PendingIntent.getService(
            context, 0, Intent(context, GpsTrackingService::class.java).setAction("action_stop_service"), PendingIntent.FLAG_IMMUTABLE
        )
        // setOngoing keeps the user from swiping the notification away while tracking runs.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.push_logo)
            .setContentTitle(context.getString(R.string.gps_tracking_notification_title))
            .setContentText(race.name)
            .setOngoing(true)
            .addAction(0, context.getString(R.string.gps_tracking_stop), stop)
            .build()
    }

    companion object {
        const val CHANNEL_ID = "gps_tracking"
        const val NOTIFICATION_ID = 4711
    }
}
