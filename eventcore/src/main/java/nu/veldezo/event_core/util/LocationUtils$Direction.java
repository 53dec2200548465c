/*
 * Two directions, forward and backward; the entries list holds both in declaration order.
 */
package nu.veldezo.event_core.util;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LocationUtils$Direction {
    FORWARD,
    BACKWARD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
