/*
 * Turns an incoming hub push payload into a Notification, drops it if an equal one was received
 * recently, and then either hands it to the running app or posts a system notification. onReceive
 * builds the model and checks the shared receivedNotifications list through isAlreadyReceived
 * before it calls handleNotification. handleNotification always sends an analytics event first and
 * then checks the notifications setting. If an activity is active, it posts the model on the
 * EventBus as a dialog. Otherwise it builds a tray notification whose tap opens MainActivity with
 * the model attached and whose dismissal reaches NotificationDismissedReceiver through
 * createOnDismissedIntent.
 */
package com.dornevik.eventapp.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.models.EventConfigurationModel;
import com.dornevik.eventapp.notifications.models.Notification;
import com.dornevik.eventapp.notifications.models.NotificationType;
import com.dornevik.eventapp.series.SeriesAppSettingsHelper;
import com.dornevik.eventapp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class EventNotificationHandler extends NotificationsHandler {

    /**
     * Extras key under which the Parcelable Notification is put into the MainActivity intent.
     */
    public static final String NOTIFICATION = "notification";
    /**
     * Recently accepted notifications, used only for de-duplication; isAlreadyReceived reads and
     * prunes it while holding its lock.
     */
    private List<Notification> receivedNotifications = new ArrayList<Notification>();

    @Override
    public void onReceive(final Context context, final Bundle bundle) {
        String message = bundle.getString("msg");
        final String registrationExternalId = bundle.getString("registrationExternalId");
        final String type = bundle.getString("type");
        final NotificationType notificationType = NotificationType.Companion.getEnum(type);
        final String eventId = bundle.getString("eventId");
        String imgUrl = bundle.getString("imageUrl");
        String navigateUrl = bundle.getString("navigateUrl");

        Timber.d(String.format("onReceive() message = %s", message));

        // Payloads may carry the text under "msg" or "message". The log above shows the value
        // before this fallback.
        if (StringUtil.isNullOrEmpty(message)) {
            message = bundle.getString("message");
        }

        // A payload without an eventId gets identity "0", so all such notifications share event id
        // 0.
        String notificationIdentity = eventId;
        if (eventId == null) {
            notificationIdentity = "0";
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric eventId, which ends
        // onReceive before any duplicate check or display. The receive time is the current clock
        // in milliseconds.
        Notification notification = new Notification(Integer.valueOf(notificationIdentity), message, notificationType, registrationExternalId, navigateUrl, imgUrl, System.currentTimeMillis(), false);
        // A duplicate is dropped silently, with no analytics and no display.
        if (!isAlreadyReceived(notification)) {
            this.receivedNotifications.add(notification);
            handleNotification(context, notification);
        }
    }

    /**
     * Walks the list under its lock, collects entries that report isOld, and removes them after
     * the loop. Removing them inside the for-each would throw ConcurrentModificationException.
     */
    private boolean isAlreadyReceived(Notification notification) {
        boolean isAlreadyReceived = false;
        List<Notification> oldNotifications = new ArrayList<Notification>();

        synchronized (this.receivedNotifications) {
            for (Notification item : receivedNotifications) {
                // Because this is an else-if, an expired entry is only pruned and never matched,
                // so a repeat of an expired notification counts as new.
                if (item.isOld())
                    oldNotifications.add(item);
                else if (item.sameAs(notification))
                    isAlreadyReceived = true;
            }

            while (oldNotifications.size() > 0) {
                Notification oldNotification = oldNotifications.remove(0);
                this.receivedNotifications.remove(oldNotification);
            }
        }

        return isAlreadyReceived;
    }

    /**
     * An empty or missing message stops here, before any analytics event is sent.
     */
    private void handleNotification(Context context, Notification notification) {
        if (StringUtil.isNullOrEmpty(notification.getMessage()))
            return;

        switch (notification.getType()) {
            case General:
                AnalyticsWrapper.INSTANCE.sendEvent("notification_received_global");
                break;
            case Geofence:
                AnalyticsWrapper.INSTANCE.sendEvent("notification_received_geofence");
                // Geofence is the only type that records two analytics events.
                AnalyticsWrapper.INSTANCE.sendEvent("geofence_notification_received");
                break;
            case LiveTracking:
                AnalyticsWrapper.INSTANCE.sendEvent("notification_received_live_tracking");
                break;
            case LivePhoto:
                AnalyticsWrapper.INSTANCE.sendEvent("notification_received_live_photo");
                break;
            default:
                Timber.e("Received notification with unknown Type.");
                //Fall back to the global analytics event.
                AnalyticsWrapper.INSTANCE.sendEvent("notification_received_global");
                break;
        }

        //Check if notification settings are enabled
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.settings_general_notifications_key), true)) {
            // The received analytics above are already sent, so notifications muted in settings
            // are still counted. The setting is treated as on when it was never saved.
            return;
        }

        // While an activity is active, no tray notification is created; delivery relies on an
        // EventBus subscriber for Notification.
        if (BaseActivity.Companion.appHasActiveActivity()) {
            AnalyticsWrapper.INSTANCE.sendEvent("notification_shown_as_dialog");
            notification.setShowDialog(true);
            EventBus.getDefault().post(notification);
        } else {
            AnalyticsWrapper.INSTANCE.sendEvent("notification_shown_as_notification");

            // True when the notification's event matches neither the current event nor the parent.
            // The event is then stored as the current multi-event id. For example, a payload with
            // no eventId (id 0) sets it to 0 whenever both configured ids are non-zero.
            boolean isLocationRequest = notification.getEventId() !=
                ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getId()
                && notification.getEventId() != ConfigManager.INSTANCE.getParentModel().getConfiguration().getId();
            if (isLocationRequest) {
                SeriesAppSettingsHelper.INSTANCE.setCurrentMultiEventId(context, notification.getEventId());
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Tray notifications of type General are flagged to show as a dialog once opened;
            // other types keep the flag they were built with.
            if (notification.getType() == NotificationType.General) {
                notification.setShowDialog(true);
            }

            Intent intent = new Intent(context, MainActivity.class);
            Bundle b = new Bundle();

            b.putParcelable(NOTIFICATION, notification);
            intent.putExtras(b);
            // This one random id is the notify id and the request code of both PendingIntents, so
            // each posted notification gets its own tap and dismiss intents.
            int notificationId = new Random().nextInt(Integer.MAX_VALUE);
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);

            // Title resolution: start with the current event's name, take a matching sub-event's
            // name if there is one, and finally the parent's name if the parent id matches; the
            // last match wins.
            String title = ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getName();
            List<EventConfigurationModel> subEvents = ConfigManager.INSTANCE.getParentModel().getSubEvents();
            for(EventConfigurationModel subEvent : subEvents) {
                if (subEvent.getConfiguration().getId() == notification.getEventId()) {
                    title = subEvent.getConfiguration().getName();
                }
            }
            if (ConfigManager.INSTANCE.getParentModel() != null &&
                    ConfigManager.INSTANCE.getParentModel().getConfiguration().getId() == notification.getEventId()) {
                title = ConfigManager.INSTANCE.getParentModel().getConfiguration().getName();
            }

            // LivePhoto and LiveTracking use the "livetracking" channel; every other type uses
            // "general".
            String channelId = "general";
            if (notification.getType() == NotificationType.LivePhoto ||
                    notification.getType() == NotificationType.LiveTracking) {
                channelId = "livetracking";
            }

            NotificationCompat.Builder nBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.lightbulb)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                            .setContentTitle(title)
                            .setOngoing(false)
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nBuilder.setChannelId(channelId);
            }


            final android.app.Notification localNotification;

            // With an image URL, the same RemoteViews serve as collapsed and expanded layout.
            // Glide loads the bitmap asynchronously into image_view through NotificationTarget,
            // which re-posts under notificationId.
            if (StringUtil.isNotNullOrEmpty(notification.getImgUrl())) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
                views.setTextViewText(R.id.text_view_title, title);
                views.setTextViewText(R.id.text_view_msg, notification.getMessage());
                nBuilder.setCustomBigContentView(views);
                nBuilder.setCustomContentView(views);
                localNotification = nBuilder.build();

                NotificationTarget notificationTarget = new
                        NotificationTarget(
                        context,
                        R.id.image_view,
                        views,
                        localNotification,
                        notificationId);

                Glide.with(context)
                        .asBitmap()
                        .load(notification.getImgUrl())
                        .into(notificationTarget);
            } else {
                // Without an image, the message is set as plain content text in addition to the
                // BigTextStyle.
                nBuilder.setContentText(notification.getMessage());
                localNotification = nBuilder.build();
            }

            //setup on dismiss intent, used in analytic tracking
            localNotification.deleteIntent = createOnDismissedIntent(context, notificationId);

            // The notification is posted only if the system service was obtained.
            if(nm != null) {
                nm.notify(notificationId, localNotification);
            }
        }
    }

    /**
     * Builds a broadcast to NotificationDismissedReceiver, using notificationId as the request
     * code so that it stays distinct per notification. The intent carries no extras, so the
     * receiver cannot tell which notification was dismissed.
     */
    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        return PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
    }

}
