/* Stand-in for the Azure notifications handler (com.microsoft.azure:azure-notifications-handler, not served):
 * NotificationsManager.handleNotifications remembers (in private preferences) the sender id and the handler class
 * that NotificationsBroadcastReceiver hands incoming push messages to; one instance of the handler receives them all
 * while the app runs (the handler may remember what it received). */
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationsManager {

    private static final String PREFERENCES = "com.microsoft.windowsazure.notifications";
    private static final String HANDLER_CLASS = "NotificationsHandlerClass";
    private static final String SENDER_ID = "SenderId";

    private static NotificationsHandler handler;
    private static Context handlerContext;

    public static void handleNotifications(Context context, String senderId, Class<? extends NotificationsHandler> notificationsHandlerClass) {
        preferences(context).edit()
                .putString(SENDER_ID, senderId)
                .putString(HANDLER_CLASS, notificationsHandlerClass.getName())
                .apply();
    }

    public static void stopHandlingNotifications(Context context) {
        preferences(context).edit().remove(SENDER_ID).remove(HANDLER_CLASS).apply();
    }

    /** The registered handler (one instance while the app runs), or null when none was registered */
    static synchronized NotificationsHandler getHandler(Context context) {
        String className = preferences(context).getString(HANDLER_CLASS, null);
        if (className == null) {
            return null;
        }
        if (handler == null || handlerContext != context.getApplicationContext() || !handler.getClass().getName().equals(className)) {
            try {
                handler = (NotificationsHandler) Class.forName(className).getDeclaredConstructor().newInstance();
                handlerContext = context.getApplicationContext();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create notifications handler " + className, e);
            }
        }
        return handler;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
