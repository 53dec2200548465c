package nu.veldezo.event_core.util;

import kotlinutils.Helper;

import enums.EnumEntries;

public enum LocationUtils$Direction {
    FORWARD,
    BACKWARD;

    private static final EnumEntries $ENTRIES = Helper.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
