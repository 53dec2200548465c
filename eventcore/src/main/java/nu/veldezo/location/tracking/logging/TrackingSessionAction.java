/*
 * Four constants for starting, stopping, pausing and resuming a tracking session, plus a Kotlin
 * EnumEntries list of them cached once at class load.
 */
package nu.veldezo.location.tracking.logging;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TrackingSessionAction {
    START,
    STOP,
    PAUSE,
    RESUME;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
