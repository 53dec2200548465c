/* Stand-in for the Azure notifications handler (com.microsoft.azure:azure-notifications-handler, not served):
 * NotificationsHandler, the app's callback for a received push message; NotificationsBroadcastReceiver
 * creates the class given to NotificationsManager.handleNotifications and passes it the message extras. */
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {

    public void onReceive(Context context, Bundle bundle) {
    }
}
