/* Stand-in for the Azure notifications handler (com.microsoft.azure:azure-notifications-handler, not served):
 * NotificationsBroadcastReceiver, the library's receiver for push messages
 * (action com.google.android.c2dm.intent.RECEIVE; needs a manifest entry), passes the message extras to the
 * handler registered with NotificationsManager.handleNotifications. */
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationsHandler handler = NotificationsManager.getHandler(context);
        if (handler != null) {
            Bundle extras = intent.getExtras();
            handler.onReceive(context, extras != null ? extras : new Bundle());
        }
    }
}
