/*
 * Firebase messaging service that, on each new FCM token, logs it and calls
 * setupNotifications(true) on the NotificationWrapper singleton. Incoming messages are only passed
 * on to the base implementation.
 */
package com.dornevik.eventapp.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Timber.d("New token: %s", token);
        // The true argument is passed on every token change.
        NotificationWrapper.getInstance().setupNotifications(true);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }


}
