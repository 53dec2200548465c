/*
 * Lists the two GPS session states, Started and Paused, and exposes them as Kotlin EnumEntries
 * built once from values().
 */
package nu.veldezo.event_core.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GpsSessionState {
    Started,
    Paused;

    private static final EnumEntries<GpsSessionState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GpsSessionState> getEntries() {
        return entries;
    }
}
