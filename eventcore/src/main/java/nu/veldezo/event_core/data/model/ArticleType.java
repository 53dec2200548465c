package nu.veldezo.event_core.data.model;

import enumentries.EnumEntriesKt;

import enums.EnumEntries;

import moshi.Json;

public enum ArticleType {
    @Json(name = "general")
    GENERAL,
    @Json(name = "featured")
    FEATURED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
