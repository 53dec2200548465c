package nu.veldezo.event_core.data.model;

import entries.EnumEntriesKt;

import enums.EnumEntries;

import moshi.Json;

public enum RaceStartType {

    @Json(name = "guntime")
    GUNTIME,

    @Json(name = "chiptime")
    CHIPTIME;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
