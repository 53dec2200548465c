package nu.veldezo.event_core.data.model;

import entries.EnumEntriesKt;

import enums.EnumEntries;

import moshi.Json;

public enum RaceState {

    @Json(name = "before")
    BEFORE,

    @Json(name = "during")
    DURING,

    @Json(name = "after")
    AFTER;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
