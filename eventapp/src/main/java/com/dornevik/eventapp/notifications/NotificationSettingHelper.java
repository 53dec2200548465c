/*
 * Stores a per-participant notification switch in Prefs under "notification_" plus the external
 * id. It defaults to off and is read when participant registration tags are built.
 */
package com.dornevik.eventapp.notifications;

import com.dornevik.eventapp.settings.Prefs;

public class NotificationSettingHelper {

    private static final String NOTIFICATION_PREFIX = "notification_";

    public static boolean notificationsEnabled(String externalId) {
        return Prefs.getBoolean(NOTIFICATION_PREFIX + externalId, false);
    }

    /**
     * Saving alone does not update hub tags; they change only on the next registration that
     * rebuilds them.
     */
    public static void saveNotificationState(String externalId, boolean on) {
        Prefs.putBoolean(NOTIFICATION_PREFIX + externalId, on);
    }
}
