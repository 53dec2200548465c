/*
 * Section headers for the notification list, each carrying the string resource id of its label,
 * with RECENT declared before EARLIER.
 */
package nu.veldezo.event_core.feature.notifications;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum NotificationHeader {
    RECENT(R.string.notification_header_recent),
    EARLIER(R.string.notification_header_earlier);

    /**
     * Built once, so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int textRes;

    NotificationHeader(int textRes) {
        this.textRes = textRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getTextRes() {
        return this.textRes;
    }
}
