package nu.veldezo.event_core.feature.notifications;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import extensions.ExtensionUtils;

import enums.EnumEntries;

public enum NotificationHeader {
    RECENT(R.string.notification_header_recent),
    EARLIER(R.string.notification_header_earlier);

    private static final EnumEntries $ENTRIES = ExtensionUtils.enumEntries(values());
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
