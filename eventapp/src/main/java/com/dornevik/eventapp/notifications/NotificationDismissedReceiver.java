/*
 * Receives the dismiss broadcast set as the deleteIntent of tray notifications and only records a
 * "notification_dismissed" analytics event.
 */
package com.dornevik.eventapp.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornevik.eventapp.AnalyticsWrapper;

public class NotificationDismissedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AnalyticsWrapper.INSTANCE.sendEvent("notification_dismissed");
    }
}
